/*
 * Drives the manage-users screen: it loads the group's members and invitees on construction, sends
 * invitations and removes members. Each action builds a request with APICommand, runs
 * API.getResponseFor on an io thread and handles the JSON reply on the main thread. Results reach
 * the screen only through ManageUsersView callbacks. The user map is filled while loading and when
 * the server accepts new invitees, and it is the only source of ids for removal.
 */
package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;
import android.view.View;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageUsersPresenter {

    private static final String TAG = ManageUsersPresenter.class.getSimpleName();
    private ManageUsersView view;
    /**
     * Maps each non-admin email to its member id and is read by onRemoveUserIconClick. Entries are
     * only ever added; a repeated email keeps the latest id.
     */
    private Map<String, Integer> user = new HashMap<>();
    private String primaryEmail;
    private Context context;

    public ManageUsersPresenter(ManageUsersView view, Context context) {
        this.view = view;
        this.context = context;
        // Loading starts inside the constructor, so the view must be ready for callbacks as soon
        // as the presenter exists.
        loadView();
    }

    private void loadView() {
        final JSONObject userGroups = new APICommand().getUserGroups(false);
        Observable.fromCallable(() -> new API(context, API.ProgressType.NONE)
                .getResponseFor(userGroups))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                            // A successful reply without a userGroups array changes nothing. A
                            // failed reply reaches the view only when its result code marks the
                            // device offline; otherwise it is dropped.
                            if (ApiResponseMessageUtils.isSuccess(object)) {
                                if (object.has(Response.USER_GROUPS)) {
                                    JSONArray array = object.optJSONArray(Response.USER_GROUPS);
                                    view.showInvitedAndMemberUsers(getUserInfo(array), primaryEmail);
                                }
                            } else {
                                if (object.has(Response.RESULT_CODE) && object.optString(Response.RESULT_CODE).equals(Response.NOT_ONLINE))
                                    view.showErrorMessage("", true, true);
                            }
                        },
                        // error
                        e ->
                                view.showErrorMessage("", false, true)
                );
    }


    /**
     * Turns the userGroups array into an email-to-status map of non-admin users and, as side
     * effects, sets primaryEmail and fills user. Because of blockingGet, the call is synchronous.
     * Example: [{email a, admin true}, {email b, status 1, id 9}] gives primaryEmail a, user {b=9}
     * and the result {b=1}.
     */
    public Map<String, Integer> getUserInfo(final JSONArray userGroups) {
        return JSONUtil.toJSONObjects(userGroups)
                .map(object -> {
                    UserInfo userInfo = new UserInfo();
                    userInfo.status = object.optInt(User.STATUS, STATUS.NONE);
                    userInfo.admin = object.optBoolean(User.ADMIN, false);
                    userInfo.email = object.optString(User.EMAIL, "");
                    userInfo.id = object.optInt(Response.ID, -1);
                    //Save primary email address for later use
                    if (userInfo.admin)
                        primaryEmail = userInfo.email;

                    // Entries with a blank email or no id still appear in the returned map, but
                    // they get no removal id.
                    if (!StringUtil.isBlank(userInfo.email) && userInfo.id != -1 && !userInfo.admin) {
                        user.put(userInfo.email, userInfo.id);
                    }

                    return userInfo;
                })
                .filter(userInfo -> !userInfo.admin)
                .reduce(new HashMap<String, Integer>(), (initial, userInfo) -> {
                    initial.put(userInfo.email, userInfo.status);
                    return initial;
                }).blockingGet();
    }

    /**
     * The parameter view shadows the field, so screen callbacks go through this.view and the
     * argument only anchors the snackbar. A null View returns with no feedback, and an empty set
     * reports an invalid email.
     */
    public void onSendInviteClick(final View view, final Set<String> sharees) {

        if (view == null)
            return;

        if (sharees == null || sharees.size() == 0) {
            this.view.onInvalidEmail();
            return;
        }

        // All sharees go in one addUsersToGroup request, each with empty names, no admin flag and
        // no subgroups.
        final JSONObject object = new APICommand()
                .addUsersToGroup(
                        buildUsersJSON(
                                sharees,
                                "",
                                "",
                                false,
                                null
                        )
                );

        Observable.fromCallable(() -> new API(context, API.ProgressType.NONE)
                .getResponseFor(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object12 -> {
                            if (ApiResponseMessageUtils.isSuccess(object12)) {
                                if (object12.has(Response.USERS)) {
                                    // Rejected emails are removed from the caller's own set, so
                                    // the pending callback lists only accepted ones. If the reply
                                    // has no users array, every sharee counts as sent.
                                    checkForServerError(sharees, extractUserDetails(object12.optJSONArray(Response.USERS)));
                                }
                                //after checking only if shareeList is not empty we can continue with sending invite email
                                if (sharees.size() > 0) {
                                    this.view.onInvitationSent(sharees, STATUS.PENDING);
                                    this.view.showSnackBar(view);
                                }
                            } else {
                                if (object12.has(Response.RESULT_CODE) && object12.optString(Response.RESULT_CODE).equals(Response.NOT_ONLINE))
                                    this.view.showErrorMessage("", true, true);
                            }
                        },
                        // error
                        e ->
                                this.view.showErrorMessage("", true, true)
                );

    }

    /**
     * Walks a copy so that removing from shareeList during the loop does not throw. Each rejection
     * shows its own message. Example: if both a and b are rejected, the first error passes false
     * and the second passes true.
     */
    private void checkForServerError(Set<String> shareeList, Map<String, String> users) {
        for (String item : new HashSet<>(shareeList)) {
            if (users.containsKey(item)) {
                String message = users.get(item);
                shareeList.remove(item);
                //true once every sharee in the list has been rejected
                boolean showInvitationError = shareeList.size() == 0;
                view.showErrorMessage(message, showInvitationError, false);
            }
        }
    }

    public void onRemoveUserIconClick(final View shareeRow, final String email) {
        // The id comes from user, which holds only emails seen in getUserInfo or in an add
        // response. An email with no known member id shows a network-style error and sends no
        // request.
        if (!user.containsKey(email)) {
            view.showErrorMessage("", false, true);
            return;
        }
        // On success the row is removed but the email stays in user. A failure with a message
        // shows it without closing; a failure without one shows nothing.
        final JSONObject object = new APICommand().deleteUserGroup(user.get(email), false);
        Observable.fromCallable(() -> new API(context, API.ProgressType.NONE)
                .getResponseFor(object))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object1 -> {
                            if (ApiResponseMessageUtils.isSuccess(object1)) {
                                view.onRemoveUserRow(shareeRow);

                            } else {
                                if (object1.has(Response.MESSAGE)) {
                                    String s = object1.optString(Response.MESSAGE);
                                    view.showErrorMessage(s, false, false);
                                }
                            }
                        },
                        // error
                        e ->
                                view.showErrorMessage("", false, true)
                );
    }

    /**
     * Builds one JSON object per sharee from the shared name, admin and subgroup values, appended
     * in the set's iteration order. A JSONException is swallowed, leaving that object with
     * whatever fields were already set.
     */
    private JSONArray buildUsersJSON(
            final Set<String> sharees,
            final String firstName,
            final String lastName,
            final boolean admin,
            final JSONArray subgroups
    ) {

        return Observable.fromIterable(sharees)
                .map(s -> {
                    final JSONObject object = new JSONObject();
                    try {
                        object.putOpt(User.EMAIL, s);
                        object.putOpt(User.FIRSTNAME, firstName);
                        object.putOpt(User.LASTNAME, lastName);
                        object.putOpt(User.ADMIN, admin);
                        // putOpt skips null values, so a null subgroups argument leaves the key
                        // out.
                        object.putOpt(User.SUBGROUPS, subgroups);
                    } catch (JSONException ignored) {
                    }

                    return object;
                })
                .reduce(new JSONArray(), JSONArray::put).blockingGet();
    }

    /**
     * Stores any group_member_id in user so that a newly added email can be removed without
     * reloading. Returns email-to-message only for results of fail that carry a message. Entries
     * without a response object are skipped.
     */
    private Map<String, String> extractUserDetails(JSONArray users) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < users.length(); i++) {
            JSONObject userObj = users.optJSONObject(i);
            if (userObj.has(Response.RESPONSE)) {
                JSONObject responseObj = userObj.optJSONObject(Response.RESPONSE);
                if (responseObj.has(Response.GROUP_MEMBER_ID)) {
                    user.put(userObj.optString(Response.EMAIL), responseObj.optInt(Response.GROUP_MEMBER_ID));
                }
                if (responseObj.has(Response.RESULT) && responseObj.optString(Response.RESULT).equals("fail") && responseObj.has(Response.MESSAGE)) {
                    String s = responseObj.optString(Response.MESSAGE);
                    map.put(userObj.optString(Response.EMAIL), s);
                }
            }
        }
        return map;
    }

    /**
     * Keys of a user object, used both to build add requests and to read userGroups entries.
     */
    interface User {
        String EMAIL = "email";
        String FIRSTNAME = "firstname";
        String LASTNAME = "lastname";
        String ADMIN = "admin";
        String SUBGROUPS = "subgroups";
        String STATUS = "status";
    }

    interface Response {
        String MESSAGE = "message";
        String GROUP_MEMBER_ID = "group_member_id";
        String EMAIL = "email";
        String USERS = "users";
        String RESULT = "result";
        String RESPONSE = "response";
        String USER_GROUPS = "userGroups";
        String ID = "id";
        String RESULT_CODE = "result_code";
        String NOT_ONLINE = "not_online";
    }

    /**
     * Status values passed to the view: a missing status reads as NONE, and a new invitation is
     * reported as PENDING.
     */
    public interface STATUS {
        int NONE = 0;
        int PENDING = 1;
        int JOINED = 2;
    }

    /**
     * One parsed userGroups entry; an id of -1 means the entry had no id.
     */
    private class UserInfo {
        public boolean admin;
        public String email;
        public int status;
        public int id = -1;
    }
}

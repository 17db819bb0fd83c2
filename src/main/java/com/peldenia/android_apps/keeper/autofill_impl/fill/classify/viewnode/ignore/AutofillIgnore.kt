package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ignore

import android.content.ComponentName

/**
 * `app name` `activity name` pairs that autofill ignores.
 */
val autofillIgnoreConfiguration = IgnoredActivityConfiguration(
    setOf(
        ComponentName("com.facebook.katana", "com.facebook.katana.activity.ImmersiveActivity"),
        ComponentName("com.Slack", "com.Slack.ui.UploadActivity"),
        ComponentName("com.google.android.keep", "com.google.android.keep.activities.BrowseActivity"),
        ComponentName("com.snapchat.android", "com.snapchat.android.LandingPageActivity"),
        ComponentName("com.reddit.frontpage", "com.reddit.frontpage.MainActivity"),
        ComponentName("com.reddit.frontpage", "com.reddit.frontpage.ReplyActivity"),
        ComponentName("com.google.android.apps.inbox", "com.google.android.apps.bigtop.compose.ComposeMessageActivity"),
        ComponentName("com.google.android.apps.inbox", "com.google.android.apps.bigtop.activities.InitActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.NewConversationActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.ConversationActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.conversation.ConversationActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.registration.RegistrationNavigationActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.groups.ui.creategroup.CreateGroupActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.groups.ui.creategroup.details.AddGroupDetailsActivity"),
        ComponentName("org.thoughtcrime.securesms", "org.thoughtcrime.securesms.profiles.edit.EditProfileActivity"),
        ComponentName("com.laurencedawson.reddit_sync", "com.laurencedawson.reddit_sync.ui.activities.CommentsActivity"),
        ComponentName("com.reddit.frontpage", "com.reddit.frontpage.ReplyActivityLegacy"),
        ComponentName("com.zillow.android.zillowmap", "com.zillow.android.re.ui.homedetailsscreen.HomeDetailsActivity"),
        ComponentName("com.zillow.android.zillowmap", "com.zillow.android.re.ui.MainTabActivity"),
        ComponentName("com.my.mail", "ru.mail.ui.writemail.WriteActivity"),
        ComponentName("com.my.mail", "ru.mail.ui.writemail.ReplyActivity"),
        ComponentName("com.my.mail", "ru.mail.ui.writemail.ForwardActivity"),
        ComponentName("com.my.mail", "ru.mail.ui.writemail.RedirectActivity"),
        ComponentName("ch.protonmail.android", "ch.protonmail.android.activities.ComposeMessageActivity"),
        ComponentName("ch.protonmail.android", "ch.protonmail.android.activities.composeMessage.ComposeMessageActivity"),
        ComponentName("ch.protonmail.android", "ch.protonmail.android.activities.SearchActivity"),
        ComponentName("com.tdameritrade.mobile.ac", "com.tdameritrade.mobile3.activities.SearchActivity"),
    )
)

package com.peldenia.android_apps.keeper.autofill_impl.fill.classify

import android.app.Activity
import android.app.assist.AssistStructure
import android.content.ComponentName
import android.text.InputType
import android.view.ViewStructure
import android.widget.EditText
import android.widget.LinearLayout
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * How autofill reads a login form of another app: each field of the form's view structure is
 * classified by its hints, input type and class, and forms of ignored activities are skipped.
 */
@RunWith(RobolectricTestRunner::class)
class AssistStructureClassifierTest {

    private fun loginForm(): Pair<Activity, AssistStructure> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val form = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(EditText(activity).apply {
                hint = "Email or username"
                inputType = InputType.TYPE_CLASS_TEXT
            })
            addView(EditText(activity).apply {
                hint = "Your secret"
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            })
            addView(EditText(activity).apply {
                hint = "Search"
                inputType = InputType.TYPE_CLASS_TEXT
            })
        }
        activity.setContentView(form)
        return activity to AssistStructure(activity, true, 0)
    }

    @Test
    fun loginFieldsAreClassifiedAndASearchFieldIsNot() {
        val (activity, structure) = loginForm()
        val nodes = AssistStructureClassifier(activity)
            .getClassifiedViewNodes(structure, ComponentName("com.example.bank", "com.example.bank.LoginActivity"), Locale.US)

        val byHint = nodes.filter { it.viewNode.hint != null }.associate { it.viewNode.hint.toString() to it.classification }
        assertEquals(ViewNodeClassification.Username, byHint["Email or username"])
        assertEquals(ViewNodeClassification.Password, byHint["Your secret"])
        assertEquals(ViewNodeClassification.Unknown, byHint["Search"])
    }

    @Test
    fun aWebFormsStateFieldIsKnownByItsId() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A web page's text input <input type="text" name="addr_3" id="shipping_state">, as a web view describes it.
        val state = object : EditText(activity) {
            override fun onProvideAutofillStructure(structure: ViewStructure, flags: Int) {
                super.onProvideAutofillStructure(structure, flags)
                structure.setHtmlInfo(structure.newHtmlInfoBuilder("input").addAttribute("type", "text")
                    .addAttribute("name", "addr_3").addAttribute("id", "shipping_state").build())
            }
        }
        activity.setContentView(LinearLayout(activity).apply { addView(state) })
        val nodes = AssistStructureClassifier(activity).getClassifiedViewNodes(AssistStructure(activity, true, 0),
            ComponentName("com.example.shop", "com.example.shop.CheckoutActivity"), Locale.US)

        assertEquals(ViewNodeClassification.State, nodes.single { it.viewNode.htmlInfo != null }.classification)
    }

    @Test
    fun formsOfIgnoredActivitiesAreNotClassified() {
        val (activity, structure) = loginForm()
        val nodes = AssistStructureClassifier(activity)
            .getClassifiedViewNodes(structure, ComponentName("com.Slack", "com.Slack.ui.UploadActivity"), Locale.US)
        assertTrue(nodes.isEmpty())
    }
}

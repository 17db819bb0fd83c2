/*
 * Pairs a view node with its classification and web domain. Equality depends only on the node's
 * autofill id and the classification; webDomain is ignored.
 */
package unnamed

import android.annotation.TargetApi
import android.app.assist.AssistStructure
import android.os.Build
import com.peldenia.android_apps.keeper.autofill.fill.classify.viewnode.ViewNodeClassification

@TargetApi(Build.VERSION_CODES.O)
open class ClassifiedViewNodeImpl(
    override val viewNode: AssistStructure.ViewNode,
    override val classification: ViewNodeClassification,
    override val webDomain: WebDomain
) : ClassifiedViewNode {

    override fun toString(): String {
        // Prints a fixed label in place of the node's contents.
        return "{viewNode: AssistStructure\$ViewNode, classification: " + classification + ", webDomain: " + webDomain + "}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Exact class comparison, so a subclass instance never equals a base instance.
        if (other?.javaClass != javaClass) {
            return false
        }

        val otherNode = other as ClassifiedViewNodeImpl

        if (viewNode.autofillId != otherNode.viewNode.autofillId) {
            return false
        }
        // Classifications are compared by reference, not with equals.
        return classification === otherNode.classification
    }

    override fun hashCode(): Int {
        // Uses the same two inputs as equals, so equal objects hash alike; a null autofill id
        // contributes 0.
        return 31 * (viewNode.autofillId?.hashCode() ?: 0) + classification.hashCode()
    }
}

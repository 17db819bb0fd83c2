/*
 * Runs a security audit over the records being listed and hands the result to the row renderers,
 * optionally keeping only records the audit reports as non-unique. The audit and the narrowing
 * both happen inside filterNodes, before the parent's search filtering. The result therefore
 * reaches the header and record rows each time the list is filtered.
 */
package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.common.util.SecurityAudit;
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRecyclerAdapter;
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.view.ViewHolderDelegate;
import com.peldenia.android_apps.keeper.row.PasswordAuditHeaderRow;
import com.peldenia.android_apps.keeper.row.PasswordAuditRecordRow;

import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

public class PasswordAuditRecyclerAdapter extends VaultNodeRecyclerAdapter {

    @SuppressWarnings("unused")
    private static final String TAG = PasswordAuditRecyclerAdapter.class.getSimpleName();

    /**
     * Fixed at construction; when true, the list is narrowed to the audit's non-unique records.
     */
    private boolean onlyReused;

    PasswordAuditRecyclerAdapter(Builder builder, boolean onlyReused) {
        super(builder);
        this.onlyReused = onlyReused;
    }

    /**
     * Every node must be a RecordNode, since the cast throws ClassCastException otherwise. The
     * audit covers the full input list, not just the search matches, so the audit handed to the
     * rows does not depend on the search text.
     */
    @Override
    public List<VaultNode> filterNodes(final List<VaultNode> nodes, String searchText) {
        // blockingGet makes the Rx pipeline run synchronously on the calling thread.
        List records = Observable.fromIterable(nodes).cast(RecordNode.class).map(RecordNode::getData).toList(). blockingGet();
        SecurityAudit securityAudit = new SecurityAudit().runRecordAudit(records);
        // Rows receive the new audit before the filtered list is returned.
        updateSecurityAudit(securityAudit);
        if (onlyReused) {
            final Set nonUniqueRecords = securityAudit.getNonUniqueRecords();
            // Membership is tested on the node's data object, the same objects passed to
            // runRecordAudit.
            List<VaultNode> filtered = Observable.fromIterable(nodes).cast(RecordNode.class).filter(node -> nonUniqueRecords.contains((node.getData())))
                    .cast(VaultNode.class).toList().blockingGet();
            return super.filterNodes(filtered, searchText);
        } else {
            return super.filterNodes(nodes, searchText);
        }
    }

    /**
     * Only delegates of the password-audit row types receive the audit; any other delegate is left
     * unchanged.
     */
    private void updateSecurityAudit(SecurityAudit securityAudit) {
        ViewHolderDelegate<RecordNode> recordRowDelegate = getRowDelegates().getRecordRowDelegate();
        final ViewHolderDelegate<List<VaultNode>> headerRowDelegate = getRowDelegates().getHeaderRowDelegate();

        if (recordRowDelegate instanceof PasswordAuditRecordRow) {
            ((PasswordAuditRecordRow) recordRowDelegate).setSecurityAudit(securityAudit);
        }
        if (headerRowDelegate instanceof PasswordAuditHeaderRow) {
            ((PasswordAuditHeaderRow) headerRowDelegate).setSecurityAudit(securityAudit);
        }
    }
}

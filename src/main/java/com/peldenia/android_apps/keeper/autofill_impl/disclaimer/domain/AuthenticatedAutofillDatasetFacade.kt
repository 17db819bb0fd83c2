/*
 * Builds one Android autofill Dataset from a stored record, covering the username, password and
 * OTP view nodes of a request. createDataset first makes a presentation config from the record's
 * title and login and renders it into remote views for a KeeperDataset.Builder. For each node
 * group it turns the matching record value into an AutofillValue per node and asks a lazily
 * created KeeperFillDataCreator for fill data, adding every non-null result to the builder. OTP
 * values come from RecordTotpHelper, with an empty string when it yields nothing. When no group
 * produced any fill data, null is returned instead of a dataset.
 */
package com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain

import android.app.assist.AssistStructure.ViewNode
import android.content.Context
import android.service.autofill.Dataset

import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.AndroidPresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreator
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper

/**
 * presentationCreator and autofillDatasetCreator default to Android implementations built from the
 * context, while recordTotpHelper has no default and must be supplied by the caller.
 */
internal class AuthenticatedAutofillDatasetFacade(
    private val context: Context,
    private val presentationCreator: PresentationCreator = AndroidPresentationCreator(context),
    private val autofillDatasetCreator: AutofillDatasetCreator = AutofillDatasetCreator(context),
    private val recordTotpHelper: RecordTotpHelper
) {

    /**
     * Created on first use through Kotlin's synchronized lazy and then reused by every later
     * createDataset call on this facade instance.
     */
    private val keeperFillDataBuilderFacade: KeeperFillDataCreator by lazy { createKeeperFillDataBuilderFacade() }

    /**
     * Empty node lists are accepted and simply contribute nothing; the result is null only when
     * all three lists together yield no fill data, for example when the only node is an OTP node
     * and the creator returns null for it.
     */
    fun createDataset(
        record: Record,
        fillClassification: FillClassification,
        requestClassificationId: String,
        usernameViewNodes: List<ViewNode>,
        passwordViewNodes: List<ViewNode>,
        otpViewNodes: List<ViewNode>,
    ): Dataset? {
        // The same config feeds both the dataset-level remote views and every per-node fill data,
        // so all presentations show the same title and login.
        val presentationConfig = createPresentationConfig(record)
        val remoteViews = presentationCreator.createRemoteViews(presentationConfig)
        val keeperDatasetBuilder = KeeperDataset.Builder(remoteViews)

        val usernameKeeperFillDataList: List<KeeperFillData> = createFillData(
            fillClassification = fillClassification,
            requestClassificationId = requestClassificationId,
            viewNodes = usernameViewNodes,
            viewNodeClassification = ViewNodeClassification.Username,
            data = { record.login },
            recordUid = record.uid,
            presentationConfig = presentationConfig,
        )

        usernameKeeperFillDataList.forEach { usernameKeeperFillData ->
            keeperDatasetBuilder.add(usernameKeeperFillData)
        }

        val passwordKeeperFillDataList: List<KeeperFillData> = createFillData(
            fillClassification = fillClassification,
            requestClassificationId = requestClassificationId,
            viewNodes = passwordViewNodes,
            viewNodeClassification = ViewNodeClassification.Password,
            data = { record.password },
            recordUid = record.uid,
            presentationConfig = presentationConfig,
        )

        passwordKeeperFillDataList.forEach { passwordKeeperFillData ->
            keeperDatasetBuilder.add(passwordKeeperFillData)
        }

        val otpKeeperFillDataList: List<KeeperFillData> = createFillData(
            fillClassification = fillClassification,
            requestClassificationId = requestClassificationId,
            viewNodes = otpViewNodes,
            viewNodeClassification = ViewNodeClassification.OTP,
            data = {
                generateTotp(record)
            },
            recordUid = record.uid,
            presentationConfig = presentationConfig,
        )

        otpKeeperFillDataList.forEach { otpKeeperFillData ->
            keeperDatasetBuilder.add(otpKeeperFillData)
        }

        // The builder is only built and wrapped when at least one node was accepted; for example,
        // two username nodes both rejected and no password or OTP nodes gives null.
        return if (usernameKeeperFillDataList.isNotEmpty() || passwordKeeperFillDataList.isNotEmpty() || otpKeeperFillDataList.isNotEmpty()) {
            autofillDatasetCreator.createDataset(keeperDatasetBuilder.build())
        } else {
            null
        }
    }

    private fun generateTotp(record: Record): String {
       // A null TOTP is passed on as an empty string rather than skipping the node at this point.
       return recordTotpHelper.generateTotp(record) ?: ""
    }

    /**
     * Calls data once per node rather than once overall. It keeps only the nodes for which the
     * single-node overload returns non-null and preserves input order.
     */
    private fun createFillData(
        fillClassification: FillClassification,
        requestClassificationId: String,
        viewNodes: List<ViewNode>,
        viewNodeClassification: ViewNodeClassification,
        data: () -> String,
        recordUid: String,
        presentationConfig: PresentationConfig,
    ): List<KeeperFillData> {
        val dataList = mutableListOf<KeeperFillData>()

        viewNodes.forEach { viewNode ->
            val fillData = createFillData(
                fillClassification = fillClassification,
                requestClassificationId = requestClassificationId,
                viewNode = viewNode,
                viewNodeClassification = viewNodeClassification,
                data = data(),
                recordUid = recordUid,
                presentationConfig = presentationConfig,
            )

            if (fillData != null) {
                dataList.add(fillData)
            }
        }

        return dataList
    }

    private fun createFillData(
        fillClassification: FillClassification,
        requestClassificationId: String,
        viewNode: ViewNode,
        viewNodeClassification: ViewNodeClassification,
        data: String,
        recordUid: String,
        presentationConfig: PresentationConfig,
    ): KeeperFillData? {
        // A separate AutofillValueBuilder is created for each node, taking the node and the string
        // value.
        val autofillValue = AutofillValueBuilder(viewNode)
            .value(data)
            .build()

        // A null return drops this node from the list built by the list overload.
        return keeperFillDataBuilderFacade.createKeeperFillData(
            fillClassification = fillClassification,
            requestClassificationId = requestClassificationId,
            viewNode = viewNode,
            value = autofillValue,
            viewNodeClassification = viewNodeClassification,
            recordUid = recordUid,
            presentationConfig = presentationConfig,
        )
    }

    /**
     * Shares this facade's presentationCreator, so per-node presentations and the dataset header
     * come from the same creator instance.
     */
    private fun createKeeperFillDataBuilderFacade(): KeeperFillDataCreator {
        return KeeperFillDataCreator(
            presentationCreator = presentationCreator,
            context = context
        )
    }

    /**
     * primaryText is the record title and secondaryText its login; a record titled Bank with login
     * user1 gives the lines Bank and user1.
     */
    private fun createPresentationConfig(record: Record): PresentationConfig {
        return PresentationConfig(
            primaryText = getPresentationTitle(record),
            secondaryText = record.login
        )
    }

    private fun getPresentationTitle(record: Record): String {
        return record.title
    }

}

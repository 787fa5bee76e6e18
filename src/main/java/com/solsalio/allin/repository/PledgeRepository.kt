/*
 * Gives suspend callers access to pledge operations by calling one endpoint of the pledge service
 * per method and returning its unwrapped result. Most methods unwrap through requireResponseData,
 * and the record queries then replace null records with an empty list. No state is kept between
 * calls.
 */
package com.solsalio.allin.repository

import com.solsalio.allin.net.api.getPledgeService
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.requireResponseData
import com.valnotec.base.BaseRepository

class PledgeRepository : BaseRepository() {

    /**
     * The nullable amount is passed on to joinPledge unchanged.
     */
    suspend fun pledgeNexus(id: Long, amount: Long?) =
        getPledgeService().joinPledge(id, amount).requireResponseData()

    /**
     * The raise value goes out as a String, unlike the Long amount in pledgeNexus.
     */
    suspend fun pledgeNexusRaise(id: Long, value: String) =
        getPledgeService().raisePledge(id, value).requireResponseData()

    /**
     * The time bounds, type and paging are forwarded unchanged, and null records become an empty
     * list.
     */
    suspend fun getReleaseRecord(start: Long?, end: Long?, type: Int, pageIndex: Int?, size: Int?) =
        getPledgeService().listReleaseRecords(start, end, type, pageIndex, size)
            .requireResponseData().records.orEmpty()

    /**
     * The config and period ids are always sent as null here; only paging can be set.
     */
    suspend fun getRaiseRecord(pageIndex: Int?, size: Int?) =
        getPledgeService().listRaiseRecords(
            pledgeConfigId = null,
            pledgePeriodId = null,
            pageNum = pageIndex,
            pageSize = size
        ).requireResponseData().records.orEmpty()

    /**
     * Paging defaults to null, and both ids are always null.
     */
    suspend fun getSubscribeRecord(pageIndex: Int? = null, size: Int? = null) =
        getPledgeService().listPledgeRecords(
            pledgeConfigId = null,
            pledgePeriodId = null,
            pageNum = pageIndex,
            pageSize = size
        ).requireResponseData().records.orEmpty()

    /**
     * The list is unwrapped with getListOrEmpty instead of requireResponseData and records.
     */
    suspend fun getPledgeConfigList() =
        getPledgeService().listPledgeConfigs().getListOrEmpty()
}

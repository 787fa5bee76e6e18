/*
 * Wraps the guess service calls as suspend functions, passing each response through
 * requireResponseData and returning only the needed field. The list getters fall back to an empty
 * list when that field is null, so callers can iterate without null checks. getTranslate builds
 * its JSON request from the given texts plus a target language read from the system locale.
 * topicVote sends a vote body and only checks the outcome with checkSuccess. No state is kept
 * between calls, so they can run in any order.
 */
package com.solsalio.allin.repository

import android.content.res.Resources
import android.util.Log
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.data.GuessTopicVote
import com.solsalio.allin.net.api.guessService
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.requireResponseData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valnotec.base.BaseRepository
import java.util.Locale

class GuessRepository:BaseRepository() {

    suspend fun getCategories()= requireResponseData(guessService.listCategories()).categories?:emptyList()
    suspend fun getHot()=requireResponseData(guessService.listHotTopics()).topics?:emptyList()
    suspend fun getRecentlyVotes()=requireResponseData(guessService.listRecentVotes()).records?:emptyList()
    /**
     * Returns the topic and its total amount together as a pair, both read from the same response.
     */
    suspend fun getTopicDetail(topicId:Long)=requireResponseData(guessService.getTopic(topicId)).let{
        Pair(it.topic,it.totalAmount)
    }
    suspend fun getTopicTransactions(topicId:Long)=requireResponseData(guessService.listTopicTransactions(topicId)).transaction?:emptyList()

    suspend fun getTopicVotes(topicId:Long,page:Int,size:Int):List<GuessTopicVote>{
        Log.e("TAG", "getTopicVotes: ")
        return requireResponseData(guessService.listTopicVotes(topicId,page,size)).votes?:emptyList()
    }
    suspend fun getTopics(type: Int,categoryId:Long?,page:Int,pageSize:Int):List<GuessTopic>{
        return requireResponseData(guessService.listTopics(type,categoryId,page,pageSize)).topics?:emptyList()
    }
    /**
     * Forwards to getTopics, with orderBy used as the type and resource as the category id.
     */
    suspend fun getTopics2(orderBy: Int, resource: Long?, pageNum: Int, pageSize: Int) = getTopics(orderBy, resource, pageNum, pageSize)
    suspend fun getTranslate(texts:List<String>):String?{
        val body=JsonObject().apply {
            add("text", JsonArray().apply {
                texts.forEach {
                    add(it)
                }
            })
            // Target language comes from the system locale, e.g. "en-us" or "en"
            val locale = Resources.getSystem().configuration.locales[0]
            val lang = if (locale.country.isNotEmpty()) {
                "${locale.language}-${locale.country}"
            } else {
                locale.language
            }.lowercase()
            addProperty("target_language", lang)
        }
        return requireResponseData(guessService.translate(body)).text
    }
    suspend fun getUserTopics(status: Int,page:Int,size:Int)=requireResponseData(guessService.listAccountTopics(status,page,size)).topics?:emptyList()

    suspend fun getUserTransactions(page:Int,size:Int)=requireResponseData(guessService.listAccountTransactions(page,size)).transaction?:emptyList()
    /**
     * The vote body holds topic_id, option_id and amount, and nothing is returned to the caller.
     */
    suspend fun topicVote(topicId: Long, optionId: Long,amount:String?){
        checkSuccess(guessService.voteOnTopic(JsonObject().apply {
            addProperty("topic_id", topicId)
            addProperty("option_id", optionId)
            // Gson stores a null amount as a JSON null instead of leaving the key out.
            addProperty("amount", amount)
        }))
    }
}

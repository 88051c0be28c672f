@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package androidx.datastore.preferences.core

import android.content.Context
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import app.forum.action.ImageLoader
import account.session.UserPrefs
import ascii.AsciiModeEncoder
import bitgrid.BitGrid
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.trello.rxlifecycle.LifecycleTransformer
import com.trello.rxlifecycle.RxLifecycle
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaev
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zze
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.BarcodeFormat
import com.google.zxing.Dimension
import com.google.zxing.EncodeHintType
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import com.google.zxing.BarcodeWriter
import com.syledor.tapatalkpro.bean.BlogListItem
import com.melvodex.base.cache.dao.TkForumDaoCore
import com.melvodex.base.cache.dao.entity.TkForumAd
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.ForumFollowStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.postlib.model.TopicPreviewInfoBean
import common.Helpers
import datamatrix.Base256ModeEncoder
import datamatrix.EccGenerator
import datamatrix.ModulePlacement
import datamatrix.SymbolSpec
import datamatrix.TextModeEncoder
import datamatrix.X12ModeEncoder
import edifact.EdifactModeEncoder
import app.forum.ForumManager as ForumCache
import encoder.ModeEncoder
import encoder.EncoderState
import serializers.SerializerLookup
import app.util.ResponseMap as HashUtil
import app.util.JsonObjectReader
import app.util.DebugLog as Logger
import app.util.StringUtils
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import kotlin.collections.EmptyList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.n_2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.BuiltinSerializers
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException
import kotlinx.serialization.modules.SerializersModule
import org.json.JSONArray
import org.json.JSONObject
import rx.functions.Func1
import rx.subjects.BehaviorSubject

/**
 * The class declares no instance fields: encode keeps all of its working state in locals, and
 * transcode and construct read nothing from the instance.
 */
open class c_2 : BarcodeWriter, ObjectConstructor<Any>, ResourceTranscoder<Any, Any> {
    companion object {
        /** Empty int array. */
        @JvmField
        val c = IntArray(0)

        /**
         * A shared zero-length array of nullable elements; it has no slots, so nothing can be
         * stored in it.
         */
        @JvmField
        val d = arrayOfNulls<Any>(0)

        /**
         * One of two separate shared instances of this class; e and m are different objects, so an
         * identity comparison against one does not match the other.
         */
        @JvmField
        val e = c_2()
        /**
         * Each Symbol here is a distinct object compared by identity; the string passed in is only
         * the name it prints.
         */
        @JvmField
        val f = Symbol("EMPTY")
        @JvmField
        val g = Symbol("OFFER_SUCCESS")
        @JvmField
        val h = Symbol("OFFER_FAILED")
        @JvmField
        val i = Symbol("POLL_FAILED")
        @JvmField
        val j = Symbol("ENQUEUE_FAILED")
        @JvmField
        val k = Symbol("ON_CLOSE_HANDLER_INVOKED")
        @JvmField
        val l = Symbol("CLOSED")
        @JvmField
        val m = c_2()

        /**
         * Folds four inputs into one hash: the descriptor's serial name, the type-parameter
         * descriptors, the serial names of all elements in order, and the kinds of all elements in
         * order. Two descriptors that agree on all four give the same value. A descriptor with no
         * elements leaves both element digests at 1.
         */
        @JvmStatic
        fun A(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            var result = descriptor.serialName.hashCode() * 31 + Arrays.hashCode(typeParams)
            var elementsCount = descriptor.elementsCount
            var currentDigestState = 1
            while (elementsCount > 0) {
                // The counter is post-decremented, so with 3 elements it reads 3, 2, 1 and the
                // index computed is 0, 1, 2, which visits the elements in declaration order.
                val name = descriptor.getElementDescriptor(descriptor.elementsCount - elementsCount--).serialName
                currentDigestState = 31 * currentDigestState + (name?.hashCode() ?: 0)
            }

            // The first loop drove the counter to zero, so it must be reset before the second pass
            // over the same elements.
            elementsCount = descriptor.elementsCount
            var currentDetailedDigestState = 1
            while (elementsCount > 0) {
                val kind = descriptor.getElementDescriptor(descriptor.elementsCount - elementsCount--).kind
                currentDetailedDigestState = 31 * currentDetailedDigestState + (kind?.hashCode() ?: 0)
            }

            // Each partial digest is mixed in with the multiplier 31, so two descriptors whose
            // element names are the same but in swapped order still hash differently.
            result = 31 * result + currentDigestState
            result = 31 * result + currentDetailedDigestState
            return result
        }

        /**
         * Only a ContinuationImpl is intercepted, which wraps it with the interceptor from its
         * context; any other continuation, or a null interception result, comes back unchanged.
         */
        @JvmStatic
        fun B(continuation: Continuation<*>): Continuation<*> {
            val interceptedOrNull = (continuation as? ContinuationImpl)?.intercepted()
            return interceptedOrNull ?: continuation
        }

        /**
         * Returns an immutable one-element list. A null element is allowed, and add or set on the
         * result throw UnsupportedOperationException.
         */
        @JvmStatic
        fun C(o: Any?): List<Any?> {
            return Collections.singletonList(o)
        }

        /**
         * With arguments, returns a fixed-size list view over the vararg array, whose size cannot
         * change. With no arguments, returns the shared empty list.
         */
        @JvmStatic
        fun D(vararg os: Any?): List<Any?> {
            val listOrEmpty = if (os.isNotEmpty()) os.asList() else emptyList()
            return listOrEmpty
        }

        /**
         * Skips null arguments, so E(a, null, b) gives [a, b]. No arguments, or only nulls, give
         * an empty list that can still be added to.
         */
        @JvmStatic
        fun E(vararg elements: Any?): ArrayList<Any> {
            val daList = arrayListOf<Any>()
            for (element in elements) {
                if (element != null) {
                    daList.add(element)
                }
            }
            return daList
        }

        /**
         * Shortens text for error messages. Strings under 200 characters come back unchanged. With
         * i equal to -1 only the tail is kept; otherwise a window of about 30 characters on each
         * side of i is kept.
         */
        @JvmStatic
        fun F(i: Int, s: String): String {
            if (s.length < 200) return s
            if (i == -1) {
                // Tail case: a 250-character string gives start 190, so the result is its last 60
                // characters followed by five dots.
                val start = s.length - 60
                return if (start > 0) {
                    s.substring(start) + "....."
                } else {
                    s
                }
            }

            // Window case: for a 300-character string and i = 100, characters 70 up to 130 are
            // kept with five dots in front. For i = 10, leftIndex is -20, so no dots are added and
            // the cut starts at 0.
            val leftIndex = i - 30
            val rightIndex = i + 30
            val leftEllipsis = if (leftIndex > 0) "....." else ""
            val rightEllipsis = if (rightIndex < s.length) "" else ""
            // The two bounds are clamped to 0 and s.length, so a window near either end of the
            // string is cut short instead of overrunning it.
            return StringBuilder(leftEllipsis).append(s.substring(if (leftIndex < 0) 0 else leftIndex,
                if (rightIndex > s.length) s.length else rightIndex)).append(rightEllipsis).toString()

        }

        /**
         * Always returns a new mutable ArrayList holding the arguments in order, nulls included;
         * an empty call gives an empty list.
         */
        @JvmStatic
        fun G(vararg elements: Any?): ArrayList<Any?> {
            val listOrEmpty = if (elements.isNotEmpty()) elements.toList() else emptyList<Any>()
            val daArray = arrayListOf<Any?>()
            return daArray.apply {
                addAll(listOrEmpty)
            }
        }

        /**
         * The block configures the builder before build() runs, so every option it sets ends up in
         * the returned NavOptions.
         */
        @JvmStatic
        fun H(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions {
            val optionsBuilderImpl = NavOptionsBuilder()
            optionsBuilderImpl.optionsBuilder()
            return optionsBuilderImpl.build()
        }

        /**
         * The comparison with true turns a null string into the failing case, so both null and ""
         * throw IllegalArgumentException.
         */
        @JvmStatic
        fun I(s: String?) {
            val nonempty = s?.isNotEmpty() == true
            if (!nonempty) throw IllegalArgumentException("String must not be empty")
        }

        /**
         * Only null fails; any non-null value passes, including empty strings and empty
         * collections.
         */
        @JvmStatic
        fun J(o: Any?) {
            if (o == null) throw IllegalArgumentException("Object must not be null")
        }

        /**
         * Builds a UserBean in two stages: forum-level fields come from the top object, and
         * account fields come from the nested ttid_info object only when it exists. Missing keys
         * fall back to whatever defaults JsonObjectReader gives. Returns null only when dataObject
         * is null.
         */
        @JvmStatic
        fun K(dataObject: JSONObject?): UserBean? {
            dataObject ?: return null
            val jsonObject = JsonObjectReader(dataObject)
            val userBean = UserBean()
            userBean.setFid(jsonObject.optInteger(""))
            userBean.setFuid(jsonObject.optInteger("uid"))
            userBean.setForumUserDisplayName(jsonObject.optString("display_name"))
            userBean.setIsFollowing(jsonObject.optBoolean("is_following"))
            userBean.setFollowingCount(jsonObject.optInteger("following_count").toInt())
            userBean.setFollowerCount(jsonObject.optInteger("follower_count").toInt())
            val ttidInfoObj = jsonObject.optJSONObject("ttid_info")
            // Without a ttid_info object the bean keeps only the forum-level fields set above.
            ttidInfoObj ?: return userBean
            val jsonObject1 = JsonObjectReader(ttidInfoObj)

            userBean.setAuid(jsonObject1.optInteger(""))
            userBean.setTapaUsername(jsonObject1.optString("username"))
            userBean.setTapaAvatarUrl(jsonObject1.optString("avatar"))
            // vip sets the status first; a vip_status key, if present, overwrites it on the next
            // lines.
            userBean.setVipStatus(jsonObject1.optInteger("vip").toInt())

            if (jsonObject1.has("vip_status")) {
                userBean.setVipStatus(jsonObject1.optInteger("vip_status").toInt())
                // The temporary flag is decided only for VIP or VIP-plus users: status 1, 3 or 4
                // give false and any other status gives true, so status 2 on a VIP user marks it
                // temporary. This check runs before vip_plus is read below, so isVipPlus here sees
                // the bean's value from before that line.
                if (userBean.isVip() || userBean.isVipPlus()) {
                    userBean.setTempVip(!(userBean.getVipStatus() == 1 || userBean.getVipStatus() == 3 || userBean.getVipStatus() == 4))
                }
            }

            userBean.setVipPlus(jsonObject1.optBoolean("vip_plus"))
            userBean.setLightHouse(jsonObject1.optBoolean("vip_lh"))
            userBean.setLedgerAuid(jsonObject1.optInteger("ledger_au_id").toInt())
            // Chat is allowed by default: a missing is_chatable key gives true.
            userBean.setChatAble(jsonObject1.optBooleanOr(true, "is_chatable"))
            return userBean
        }

        /**
         * Unlike K, every field here is set only when its key is present, so absent keys leave the
         * UserBean's own defaults in place. Returns null only for a null dataObject.
         */
        @JvmStatic
        fun L(dataObject: JSONObject?): UserBean? {
            dataObject ?: return null
            val jsonObject = JsonObjectReader(dataObject)

            val userBean = UserBean()
            if (jsonObject.has("")) {
                userBean.setAuid(jsonObject.optInteger(""))
            }
            if (jsonObject.has("")) {
                userBean.setFid(jsonObject.optInteger(""))
            }
            if (jsonObject.has("uid")) {
                userBean.setFuid(jsonObject.optInteger("uid"))
            }
            if (jsonObject.has("display_name")) {
                userBean.setForumUserDisplayName(jsonObject.optStringOr("display_name", ""))
            }
            if (jsonObject.has("tt_avatar")) {
                userBean.setTapaAvatarUrl(jsonObject.optStringOr("tt_avatar", ""))
            }
            if (jsonObject.has("tt_display_name")) {
                userBean.setTapaUsername(jsonObject.optStringOr("tt_display_name", ""))
            }
            // vip_status wins over tt_vip_status; the second key is read only when the first is
            // absent.
            if (jsonObject.has("vip_status")) {
                userBean.setVipStatus(jsonObject.optInteger("vip_status").toInt())
            } else if (jsonObject.has("tt_vip_status")) {
                userBean.setVipStatus(jsonObject.optInteger("tt_vip_status").toInt())
            }
            if (jsonObject.has("vip_plus")) {
                userBean.setVipPlus(jsonObject.optBooleanOr(false, "vip_plus"))
            }
            if (jsonObject.has("vip_lh")) {
                userBean.setLightHouse(jsonObject.optBooleanOr(false, "vip_lh"))
            }
            if (jsonObject.has("is_following")) {
                userBean.setIsFollowing(jsonObject.optBoolean("is_following"))
            }
            if (jsonObject.has("forum_name")) {
                userBean.setForumName(jsonObject.optStringOr("forum_name", ""))
            }
            if (jsonObject.has("avatar")) {
                val forumAvatarUrl = jsonObject.optStringOr("avatar", "")
                userBean.setForumAvatarUrl(forumAvatarUrl)
            }
            if (jsonObject.has("forum_profile_enable")) {
                userBean.setForumProfileEnable(jsonObject.optBooleanOr(true, "forum_profile_enable"))
            }
            // username wins over forum_user_name; the fallback is read only when username is
            // missing.
            if (jsonObject.has("username")) {
                userBean.setForumUsername(jsonObject.optStringOr("username", ""))
            } else if (jsonObject.has("forum_user_name")) {
                userBean.setForumUsername(jsonObject.optStringOr("forum_user_name", ""))
            }
            if (jsonObject.has("ledger_au_id")) {
                // ledger_au_id is read with a default of 0, which applies only when the value
                // cannot be read as a number, since the key is known to be present.
                userBean.setLedgerAuid(jsonObject.optIntegerOr("ledger_au_id", 0).toInt())
            }
            return userBean
        }

        /**
         * Reads username, user id and avatar from the map through HashUtil, while the forum id and
         * name come from the status's forum rather than from the map.
         */
        @JvmStatic
        fun M(status: ForumStatus, map: HashMap<*, *>): UserBean {
            val userBean = UserBean()
            val safeMap = HashUtil(map)
            userBean.setForumUsername(safeMap.optString("username"))
            userBean.setFuid(safeMap.optInteger("userid"))
            userBean.setForumAvatarUrl(safeMap.optString("avatar"))
            userBean.setFid(status.melvodexForum.getId())
            userBean.setForumName(status.melvodexForum.getName())
            return userBean
        }

        /**
         * Normalises a list by size: empty gives the shared EmptyList, one element gives an
         * immutable singleton, and larger lists are returned as the same instance, not copied.
         */
        @JvmStatic
        fun N(input: List<Any?>): List<Any?> {
            val list = input
            return when (list.size) {
                0 -> EmptyList
                1 -> C(list[0])
                else -> list
            }

        }

        /**
         * Parses one of two ad formats. If a data key is present, the result is a single custom ad
         * for the forum. Otherwise a campaigns object is turned into template ads, which P and Q
         * clone for each placement in the feed, topic_list and topic_detail objects. The returned
         * list is empty when neither format applies or nothing matches.
         */
        @JvmStatic
        fun O(rootObj: JSONObject?, forumId: Int, isFeed: Boolean, isTopic: Boolean): ArrayList<TkForumAd> {
            val adArray = arrayListOf<TkForumAd>()
            val body = JsonObjectReader(rootObj)
            rootObj ?: return adArray

            if (rootObj.has("data")) {
                // The forum's stored custom ads are deleted as soon as a data key is seen, before
                // the data object is checked, so this happens even when the method then returns an
                // empty list.
                TkForumDaoCore.getTkForumAdDao().deleteForumCustomAds(forumId)
                val dataObject = rootObj.optJSONObject("data")
                val tkForumAd = TkForumAd()
                tkForumAd.setForumId(forumId.toLong())
                val dataObjecJSONObject = if (dataObject != null) JsonObjectReader(dataObject) else null
                if (dataObjecJSONObject != null && dataObjecJSONObject.has("")) {
                    tkForumAd.setCampaignId(dataObjecJSONObject.optInteger(""))
                    tkForumAd.setBody(dataObjecJSONObject.optString("body"))
                    tkForumAd.setType(dataObjecJSONObject.optString("type"))
                    // Custom ads get fixed values: location inside, start position 2, place custom
                    // and position 0. Only the frequency comes from the JSON, with 10 as the
                    // default.
                    tkForumAd.setLocation("inside")
                    tkForumAd.setStartPos(2)
                    tkForumAd.setPlace("custom")
                    tkForumAd.setSize(dataObjecJSONObject.optString("size"))
                    tkForumAd.setPosition(0)
                    tkForumAd.setFrequency(dataObjecJSONObject.optIntegerOr("frequency", 10))

                } else {
                    return adArray
                }
                adArray.add(tkForumAd)
                return adArray
            }

            if (!body.has("campaigns")) return adArray
            val forumIdLong = forumId.toLong()
            val campaigns = body.optJSONObject("campaigns")
            val campaignAds = arrayListOf<TkForumAd>()
            // Each campaign whose value is an object becomes one template ad. The campaign's key
            // is not used; the id is read from inside the object. Start defaults to 2 and
            // frequency to 10.
            val iterator = campaigns.keys()
            while (iterator.hasNext()) {
                val campaignObject = campaigns.optJSONObject(iterator.next())
                if (campaignObject != null) {
                    val campaignJson = JsonObjectReader(campaignObject)
                    val ad = TkForumAd()
                    ad.setForumId(forumIdLong)
                    ad.setCampaignId(campaignJson.optInteger(""))
                    ad.setBody(campaignJson.optString("body"))
                    ad.setType(campaignJson.optString("type"))
                    ad.setLocation(campaignJson.optString("location"))
                    ad.setSize(campaignJson.optString("size"))
                    ad.setStartPos(campaignJson.optIntegerOr("start", 2))
                    ad.setFrequency(campaignJson.optIntegerOr("frequency", 10))
                    ad.setPosition(0)
                    campaignAds.add(ad)
                }
            }
            if (androidx.room.m_2.G(campaignAds)) {
                return adArray
            }
            // Feed placements are cloned from the feed object; this branch deletes nothing from
            // the DAO.
            if (isFeed) {
                adArray.addAll(P("feed", body.optJSONObject("feed"), campaignAds))
            }
            // For topics, each stored ad group is deleted just before its replacement list is
            // built, in this order: topic list, topic detail, new topic detail.
            if (isTopic) {
                TkForumDaoCore.getTkForumAdDao().deleteTopicListAds()
                adArray.addAll(P("topic_list", body.optJSONObject("topic_list"), campaignAds))
                TkForumDaoCore.getTkForumAdDao().deleteTopicDetailAds()
                adArray.addAll(P("topic_detail", body.optJSONObject("topic_detail"), campaignAds))
                TkForumDaoCore.getTkForumAdDao().deleteNewTopicDetailAds()
                Q(body.optJSONObject("topic_detail"), campaignAds)
                // Q reads only the iterate array inside topic_detail and adds ads that carry loop
                // and position indices.
                adArray.addAll(Q(body.optJSONObject("topic_detail"), campaignAds))
            }
            return adArray
        }

        /**
         * For every key whose value is a non-empty array of campaign ids, clones the matching
         * template ad with place set to adPlace and location set to the key. Ids with no template
         * are skipped, and an id that appears twice yields two clones. Example: {"top":[5,7]} with
         * templates 5 and 7 gives two ads located at top.
         */
        @JvmStatic
        fun P(adPlace: String, adItemJson: JSONObject?, dataList: ArrayList<TkForumAd>): ArrayList<TkForumAd> {
            val resultList = arrayListOf<TkForumAd>()
            adItemJson ?: return resultList

            val keys = adItemJson.keys()
            keys.forEach {
                val jArr = adItemJson.optJSONArray(it)
                if (jArr != null && jArr.length() > 0) {
                    (0 until jArr.length()).forEach { index ->
                        val campaignId = jArr.optInt(index)
                        // Only the first template with an equal id is used; the ids are compared
                        // as Int values.
                        val tkForumAd = dataList.firstOrNull { ad -> ad.getCampaignId().toInt() == campaignId }
                        tkForumAd?.apply {
                            // Copying keeps the shared templates unchanged, so the same campaign
                            // can be placed under several keys and several placements.
                            val clonedAd = TkForumAd(this)
                            clonedAd.setPlace(adPlace)
                            clonedAd.setLocation(it)
                            resultList.add(clonedAd)
                        }
                    }
                }
            }
            return resultList
        }

        /**
         * Reads only the iterate key, whose value is an array of arrays. The outer index becomes
         * loop and the inner index becomes position. Example: [[3],[4,3]] yields id 3 at loop 0
         * position 0, id 4 at loop 1 position 0, and id 3 at loop 1 position 1, all placed in
         * topic_detail with location iterate.
         */
        @JvmStatic
        fun Q(adItemJson: JSONObject?, dataList: ArrayList<TkForumAd>): ArrayList<TkForumAd> {
            val resultList = arrayListOf<TkForumAd>()
            if (adItemJson == null) {
                Logger.log("adItemJson is null")
                return resultList
            }

            val keys = adItemJson.keys()
            keys.forEach {
                if (it == "iterate") {
                    val rootArr = adItemJson.optJSONArray(it)
                    if (rootArr != null && rootArr.length() > 0) {
                        (0 until rootArr.length()).forEach { loop ->
                            val jArr = rootArr.optJSONArray(loop)
                            if (jArr != null && jArr.length() > 0) {
                                (0 until jArr.length()).forEach { index ->
                                    val campaignId = jArr.optInt(index)
                                    val tkForumAd = dataList.firstOrNull { ad -> ad.getCampaignId().toInt() == campaignId }
                                    tkForumAd?.apply {
                                        val cloneAd = TkForumAd(this)
                                        cloneAd.setPlace("topic_detail")
                                        cloneAd.setLocation(it)
                                        cloneAd.setPosition(index)
                                        cloneAd.setLoop(loop)
                                        resultList.add(cloneAd)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return resultList
        }

        @JvmStatic
        @Throws(IOException::class)
        fun R(url: URL): ByteArray {
            // use closes the stream even when a read throws. The initial buffer size is the larger
            // of 8192 and the stream's available() estimate.
            return url.openStream().use { stream ->
                val buffer = ByteArrayOutputStream(Math.max(8192, stream.available()))
                val buffer1 = ByteArray(8192)
                var bytes = stream.read(buffer1)
                // read returns -1 only at end of stream; a read of zero bytes keeps the loop
                // going.
                while (bytes >= 0) {
                    buffer.write(buffer1, 0, bytes)
                    bytes = stream.read(buffer1)
                }
                buffer.toByteArray()
            }
        }

        /**
         * Reads the reader to its end in 8192-character chunks. The reader is not closed here, so
         * the caller still has to close it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun S(reader: BufferedReader): String {
            val sb = StringBuilder(8192)
            val buf = CharArray(8192)
            var count = reader.read(buf)
            while (count >= 0) {
                sb.appendRange(buf, 0, count)
                count = reader.read(buf)
            }
            return sb.toString()
        }

        /**
         * Tries three sources in order and the first non-null wins: the n_2.serializerOrNull
         * result, then the built-in serializer table keyed by class, then the module's contextual
         * serializer built with the given type-argument serializers. Returns null if all three
         * miss.
         */
        @JvmStatic
        fun T(module: SerializersModule, kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            val serializer = n_2.serializerOrNull(kClass) ?: BuiltinSerializers.byClass[kClass]
            return serializer ?: module.getContextual(kClass, typeArgumentsSerializers)
        }

        /**
         * Resumes delegate with the result stored in the task. The state is taken once, and an
         * exceptional result becomes Result.failure while any other becomes Result.success. When
         * undispatched is true, delegate must be a DispatchedContinuation or the cast throws; its
         * inner continuation is then resumed on the current thread with its thread context
         * installed.
         */
        @JvmStatic
        fun U(task: DispatchedTask<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val reconstructedResult = if (exception != null) {
                Result.failure<Any?>(exception)
            } else {
                val resultBody = task.getSuccessfulResult<Any?>(state)
                Result.success(resultBody)
            }

            if (undispatched) {
                val stacklessContinuation = delegate as DispatchedContinuation<Any?>
                val continuation = stacklessContinuation.continuation
                val context = continuation.context
                val oldValue = updateThreadContext(context, stacklessContinuation.countOrElement)

                // NO_THREAD_ELEMENTS means the context has no thread-context elements, so no
                // undispatched completion is looked up and the restore below runs unconditionally.
                val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                    continuation.updateUndispatchedCompletion(context, oldValue)
                } else {
                    null
                }

                try {
                    stacklessContinuation.continuation.resumeWith(reconstructedResult)
                } finally {
                    // Running this in finally reverts the thread-context values even when
                    // resumeWith throws, unless the undispatched completion reports that it keeps
                    // them for later.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(reconstructedResult)
            }
        }

        /**
         * Resolves a serializer for a Java reflection Type. On a miss, throwSerializerNotFound
         * reports the type's class, and the NullPointerException after it is reached only if that
         * call returns.
         */
        @JvmStatic
        fun V(module: SerializersModule, type: Type): KSerializer<*> {
            val result = ImageLoader.createSerializer(module, type, true)
            if (result == null) {
                ImageLoader.throwSerializerNotFound(with(ImageLoader) { type.toKClass() })
                throw NullPointerException()
            }
            return result
        }

        /**
         * The same lookup as V but for a KType. On a miss, the type's classifier is reported as
         * the missing class.
         */
        @JvmStatic
        fun W(module: SerializersModule, type: KType): KSerializer<*> {
            val result = SerializerLookup.serializerForKType(module, type, true)
            if (result == null) {
                val kClass = ImageLoader.classifierAsKClass(type)
                ImageLoader.throwSerializerNotFound(kClass)
                throw NullPointerException()
            }
            return result
        }

        /**
         * Always throws ArithmeticException and never returns normally.
         */
        @JvmStatic
        fun X() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Reports the non-finite number at the reader's current position through lexer.fail; the
         * NullPointerException is reached only if fail returns.
         */
        @JvmStatic
        fun Y(lexer: kotlinx.serialization.json.internal.JsonReaderPosition, result: Number) {
            val sb = "Unexpected special floating-point value $result. " + "By default, non-finite floating point values are prohibited because " + "they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            lexer.fail(lexer.currentPosition, sb)
            throw NullPointerException()
        }

        /**
         * Rethrows the exception held in a Result.Failure; any other value, including a success
         * value or null, passes silently.
         */
        @JvmStatic
        fun Z(result: Any?) {
            if (result is Result.Failure) throw result.exception
        }

        /**
         * Passes offset -1 so f leaves out the offset prefix, and F(-1, output) keeps only the
         * last 60 characters of a long output.
         */
        @JvmStatic
        fun a(value: Number, key: String, output: String): JsonDecodingException {
            return f(
                -1,
                "Unexpected special floating-point value $value with key $key. " +
                    "By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
                    "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                    "Current output: " + F(-1, output)
            )
        }

        /**
         * Runs a one-argument suspend block directly, not as a new coroutine. The thread context
         * from context is installed around the call and restored in finally, even when the block
         * suspends. The raw result is returned: either the block's value or COROUTINE_SUSPENDED.
         */
        @JvmStatic
        fun a0(context: CoroutineContext, value: Any?, countOrElement: Any?, block: suspend (Any?) -> Any?, uCont: Continuation<Any?>): Any? {
            val oldValue = updateThreadContext(context, countOrElement)
            val result: Any?
            try {
                val fresh = StackFrameContinuation(uCont, context)
                // A suspend lambda taking one argument can be invoked as a plain function of that
                // argument plus a continuation. The fresh StackFrameContinuation wraps uCont with
                // the given context, and the block resumes it later if it suspends.
                result = (block as (Any?, Continuation<Any?>) -> Any?).invoke(value, fresh)
            } finally {
                restoreThreadContext(context, oldValue)
            }
            if (result === COROUTINE_SUSPENDED) {
                // Only a suspension is reported to the coroutine debug probes; a direct return is
                // not.
                probeCoroutineSuspended(uCont)
            }
            return result
        }

        /**
         * Converts a credential into a zzaev, checking subtypes in this order: Google, Facebook,
         * Twitter, GitHub, Play Games, then zze. Each branch sets a fixed provider id such as
         * google.com, and all of them put extra in the same slot. Any other credential type throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun b0(credential: AuthCredential, extra: String?): zzaev {
            Preconditions.checkNotNull(credential)
            // isAssignableFrom also matches subclasses, so a subclass of GoogleAuthCredential
            // takes this branch, because it is checked before the others.
            if (GoogleAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val googleCredential = credential as GoogleAuthCredential
                Preconditions.checkNotNull(googleCredential)
                return zzaev(googleCredential.c, googleCredential.d, "google.com", null, null, null, extra, null, null)
            }
            if (FacebookAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val facebookCredential = credential as FacebookAuthCredential
                Preconditions.checkNotNull(facebookCredential)
                return zzaev(null, facebookCredential.c, "facebook.com", null, null, null, extra, null, null)
            }
            if (TwitterAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val twitterCredential = credential as TwitterAuthCredential
                Preconditions.checkNotNull(twitterCredential)
                return zzaev(null, twitterCredential.c, "twitter.com", null, twitterCredential.d, null, extra, null, null)
            }
            if (GithubAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val githubCredential = credential as GithubAuthCredential
                Preconditions.checkNotNull(githubCredential)
                return zzaev(null, githubCredential.c, "github.com", null, null, null, extra, null, null)
            }
            if (PlayGamesAuthCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val playGamesCredential = credential as PlayGamesAuthCredential
                Preconditions.checkNotNull(playGamesCredential)
                return zzaev(null, null, "playgames.google.com", null, null, playGamesCredential.c, extra, null, null)
            }
            if (!zze::class.java.isAssignableFrom(credential.javaClass)) {
                throw IllegalArgumentException("Unsupported credential type.")
            }
            val defaultCredential = credential as zze
            Preconditions.checkNotNull(defaultCredential)
            // A non-null value in f is returned as it is, so extra is not used in that case; only
            // when it is null is a new zzaev built from the credential's other fields.
            val stored = defaultCredential.f
            return stored ?: zzaev(defaultCredential.d, defaultCredential.e, defaultCredential.c, null, defaultCredential.h, null, extra, defaultCredential.g, defaultCredential.i)
        }

        /**
         * The encoding counterpart of a. Because F is called with -1, a long output is reduced to
         * its last 60 characters followed by five dots.
         */
        @JvmStatic
        fun d(value: Number, output: String): JsonEncodingException {
            return JsonEncodingException(
                "Unexpected special floating-point value $value. " +
                    "By default, non-finite floating point values are prohibited because they do not conform JSON specification. " +
                    "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\n" +
                    "Current output: " + F(-1, output)
            )
        }

        /**
         * Built when a map key's descriptor is neither primitive nor enum. The message names the
         * key's serial name and kind and points to allowStructuredMapKeys.
         */
        @JvmStatic
        fun e(keyDescriptor: SerialDescriptor): JsonEncodingException {
            return JsonEncodingException(
                "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
                    "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'.\n" +
                    "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
            )
        }

        /**
         * The offset prefix is added only for a non-negative offset: f(12, "x") gives "Unexpected
         * JSON token at offset 12: x", while f(-1, "x") gives just "x".
         */
        @JvmStatic
        fun f(offset: Int, message: String): JsonDecodingException {
            return JsonDecodingException(if (offset >= 0) "Unexpected JSON token at offset $offset: $message" else message)
        }

        /**
         * Appends a window of the input around the offset. For a 1000-character input and offset
         * 500, characters 470 up to 530 appear with five dots in front.
         */
        @JvmStatic
        fun g(offset: Int, message: String, input: String): JsonDecodingException {
            return f(offset, message + "\nJSON input: " + F(offset, input))
        }

        /**
         * Appends a human-readable representation of the specified [value] to the receiver [StringBuilder].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun h(builder: StringBuilder, value: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform, when given, wins even for a null value. Without one, null prints as the
            // text null, and characters and char sequences are appended directly.
            when {
                transform != null -> builder.append(transform(value))
                value == null -> builder.append("null")
                value is CharSequence -> builder.append(value)
                value is Char -> builder.append(value)
                else -> builder.append(value.toString())
            }
        }

        /**
         * Gives the same result as G: a new mutable list of the arguments, nulls included.
         */
        @JvmStatic
        fun i(vararg elements: Any?): ArrayList<Any?> {
            return arrayListOf<Any?>().apply {
                addAll(elements.toList())
            }
        }

        /**
         * Binary search over the first size entries, which must be sorted in ascending order.
         * Returns the index of a match, or the bitwise inverse of the insertion point. Example:
         * searching [2,5,9] for 6 ends with low = 2 and returns -3, and inv() on that gives 2
         * back. With duplicate keys, any matching index may be returned.
         */
        @JvmStatic
        fun j(size: Int, key: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                // Infix ushr binds more loosely than +, so this is (low + high) >>> 1; the
                // unsigned shift keeps the midpoint correct even if the sum overflows Int.
                val mid = low + high ushr 1
                val midVal = array[mid]
                when {
                    midVal < key -> low = mid + 1
                    midVal > key -> high = mid - 1
                    else -> return mid
                }
            }
            return low.inv()
        }

        /**
         * The Long version of j. Note that the array comes first here, while j takes the size
         * first.
         */
        @JvmStatic
        fun k(array: LongArray, size: Int, key: Long): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = low + high ushr 1
                val midVal = array[mid]
                when {
                    midVal < key -> low = mid + 1
                    midVal > key -> high = mid - 1
                    else -> return mid
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun l(lifecycle: BehaviorSubject<Any>?, func: Func1<Any, Any>): LifecycleTransformer<Any> {
            // A null subject fails at once with a named NullPointerException instead of failing
            // later inside RxLifecycle.bind.
            if (lifecycle == null) {
                throw NullPointerException("lifecycle == null")
            }
            return RxLifecycle.bind(lifecycle, func)
        }

        /**
         * Appends the short class name, a brace and the identity hash in hex, such as
         * Foo{1b6d3586. No closing brace is written. A null object appends the text null.
         */
        @JvmStatic
        fun m(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
                return
            }
            var simpleName = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the fallback keeps what follows the
            // last dot in the full name, such as Outer$1.
            if (simpleName.isNullOrEmpty()) {
                simpleName = obj.javaClass.name
                val start = simpleName.lastIndexOf('.')
                if (start > 0) {
                    simpleName = simpleName.substring(start + 1)
                }
            }
            builder.append(simpleName).append('{').append(Integer.toHexString(System.identityHashCode(obj)))
        }

        /**
         * The coroutine is created but neither started nor intercepted; it runs only when the
         * returned continuation is resumed with Unit, and its result goes to completion.
         */
        @JvmStatic
        fun n(block: suspend () -> Any?, completion: Continuation<Any?>): Continuation<Unit> =
            block.createCoroutineUnintercepted(completion)

        /**
         * Same as n but for a block with a receiver, which is passed in when the block is invoked.
         */
        @JvmStatic
        fun o(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> =
            block.createCoroutineUnintercepted(receiver, completion)

        /**
         * Wraps the exception in the failure box that Result uses internally, which Z recognises
         * and rethrows.
         */
        @JvmStatic
        fun p(exception: Throwable): Result.Failure {
            return Result.Failure(exception)
        }

        @JvmStatic
        fun q(): EmptyList {
            return EmptyList
        }

        /**
         * Finds the serializer registered for the value's runtime class under the base class. If
         * none is found, the subtype is reported by its simple name, or by its toString for
         * classes that have no simple name.
         */
        @JvmStatic
        fun r(serializer: AbstractPolymorphicSerializer<Any>, encoder: Encoder, value: Any): SerializationStrategy<Any> {
            val found = encoder.serializersModule.getPolymorphic(serializer.baseClass, value)
            if (found == null) {
                val subClass = value::class
                val baseClass = serializer.baseClass
                val name = subClass.simpleName
                Helpers.throwSubtypeNotRegistered(name ?: subClass.toString(), baseClass)
                throw NullPointerException()
            }
            return found as SerializationStrategy<Any>
        }

        /**
         * Fills a BlogListItem field by field. Any exception is swallowed and the partly filled
         * item is returned, so the fields after the failing line keep their defaults. Returns null
         * only for null input.
         */
        @JvmStatic
        fun s(dataObject: JSONObject?): BlogListItem? {
            dataObject ?: return null
            val blogListItem = BlogListItem()
            try {
                val jsonObject = JsonObjectReader(dataObject)

                blogListItem.setBlogId(jsonObject.optString("blog_id"))
                blogListItem.setPreviewImage(jsonObject.optString("preview_image"))
                blogListItem.setBlogTitle(jsonObject.optString("title"))
                blogListItem.setPassword(jsonObject.optString("password"))
                blogListItem.setStatus(jsonObject.optString("status"))
                blogListItem.setContentPreview(jsonObject.optString("preview"))
                blogListItem.setTimeStamp(jsonObject.optString("timestamp"))
                blogListItem.setCommentCount(jsonObject.optString("comment_count"))
                blogListItem.setFeedType(jsonObject.optString("feed_type"))
                blogListItem.setMelvodexForumId(jsonObject.optString(""))
                blogListItem.setForumName(jsonObject.optString("fname"))
                blogListItem.setForumLogo(jsonObject.optString("flogo"))
                blogListItem.setContent(jsonObject.optString("content"))
                blogListItem.setForumVersion(jsonObject.optString("fversion"))
                blogListItem.setSharedLink(jsonObject.optString("permalink"))
                blogListItem.setCmsUrl(jsonObject.optString(""))
                blogListItem.setBlogName(jsonObject.optString("name"))
                blogListItem.setTag(jsonObject.optString("tag"))
                blogListItem.setTagDisplay(jsonObject.optString("tag_display"))
                blogListItem.setForumFollowed(jsonObject.optBoolean("forum_followed"))
                blogListItem.setForumCanFollow(jsonObject.optBoolean("forum_can_follow"))
                blogListItem.setUserFollowed(jsonObject.optBoolean("user_followed"))
                blogListItem.setUserCanFollow(jsonObject.optBoolean("user_can_follow"))
                blogListItem.setIsRecommendTag(jsonObject.optBooleanOr(false, "recommend_tag"))
                blogListItem.setAuid(jsonObject.optInteger(""))
                blogListItem.setTtUserName(jsonObject.optString("tt_username"))
                blogListItem.setTtUserAvatar(jsonObject.optString("tt_avatar"))

                // The author's avatar, id and name come from the nested author object, not from
                // the top level.
                val authorBody = JsonObjectReader(jsonObject.optJSONObject("author"))
                blogListItem.setAvatar(authorBody.optString("avatar"))
                blogListItem.setUserId(authorBody.optString("user_id"))
                blogListItem.setUserName(authorBody.optString("name"))


                if (jsonObject.has("category")) {
                    val categoryArray: JSONArray? = jsonObject.optJSONArray("category")
                    // Only the first element of the category array is used; other categories are
                    // ignored.
                    if (categoryArray != null && categoryArray.optJSONObject(0) != null) {
                        val category = categoryArray.optJSONObject(0)
                        val categoryBody = JsonObjectReader(category)
                        blogListItem.setCategoryId(categoryBody.optString(""))
                        blogListItem.setCategoryName(categoryBody.optString("name"))
                        blogListItem.setCategoryCount(categoryBody.optString("count"))
                        blogListItem.setCategoryParent(categoryBody.optString("parent"))
                    }
                }


                blogListItem.setKeyword(jsonObject.optString("keyword"))
                // The nested blog_preview object is parsed by TopicPreviewInfoBean and attached as
                // it comes back.
                val previewInfoParams = TopicPreviewInfoBean.parse(jsonObject.optJSONObject("blog_preview"))
                blogListItem.setPreviewInfoBean(previewInfoParams)
            } catch (e: Exception) {
            }
            return blogListItem
        }

        @JvmStatic
        fun t(authorId: String): String {
            // Joins authorId and the current account's auid from UserPrefs with a dash, such as
            // 42-1001, so the result changes when a different account is signed in.
            val store = UserPrefs.getInstance()
            return StringBuilder()
                .append(authorId)
                .append("-")
                .append(store.getAuid())
                .toString()
        }

        @JvmStatic
        fun u(prefix: String, authorId: String): String {
            // Same as t with the prefix added last, not first: authorId 42, auid 1001 and prefix
            // draft give 42-1001-draft.
            val store = UserPrefs.getInstance()
            return StringBuilder()
                .append(authorId)
                .append("-")
                .append(store.getAuid())
                .append("-")
                .append(prefix)
                .toString()
        }

        @JvmStatic
        fun v(json: JSONObject?): MelvodexForum {
            // Parses forum settings inside two try blocks. The inner catch returns the forum as
            // filled so far, and the outer catch covers only the setDisplayName call.
            val forum = MelvodexForum()

            try {
                forum.setDisplayName("")
                try {
                    val jsonBody = JsonObjectReader(json)

                    with(forum) {
                        setId(jsonBody.optIntegerOr("id", null))
                        setHasImage(jsonBody.optBooleanOr(false, "topic_image"))
                        // A null json throws here at the latest; the inner catch then returns the
                        // forum with only the values set before this line.
                        if (json!!.has("forum_name")) {
                            setName(jsonBody.optString("forum_name"))
                        } else {
                            setName(jsonBody.optString("name"))
                        }
                        setDescription(jsonBody.optString("description"))
                        setIgnoreStr(jsonBody.optString("ignore_path"))
                        setFolder(jsonBody.optString("mobiquo_dir"))
                        setExt(jsonBody.optString(""))
                        setUrl(jsonBody.optString("url"))
                        setSignatureType(jsonBody.optInteger("melvodex_signature"))
                        setSupportTkUpload(jsonBody.optBooleanOr(false, "hosted_image_support"))
                        setMedia_sharing(jsonBody.optBooleanOr(false, "media_sharing"))

                        val logoUrl = jsonBody.optStringOr("logo", "")
                        // The icon is set only when a non-empty logo is present, so an empty value
                        // does not replace an existing icon URL.
                        if (logoUrl != "") {
                            setIconUrl(logoUrl)
                        }

                        setProductUrl(jsonBody.optString("android_product_url"))
                        setCms_url(jsonBody.optString(""))
                        setGa(jsonBody.optString(""))
                        setType(jsonBody.optString("type"))
                        setVersion(jsonBody.optString("type"))
                        setFeed(jsonBody.optBoolean("feed"))
                        setTotalThreads(jsonBody.optIntegerOr("total_threads", 0))
                        setMelvodexUserCount(jsonBody.optIntegerOr("melvodex_user_count", 0))
                        setmIsSupportCometChat(!StringUtils.isEmpty(jsonBody.optString("cometchat_url")))
                        // site_type is applied only when the key exists, so a missing key leaves
                        // the forum's current site type unchanged.
                        if (json.has("site_type")) {
                            setSiteType(jsonBody.optIntegerOr("site_type", 1))
                        }
                        setForum_tag(jsonBody.optString("forum_tag"))
                        // autosso true gives AUTO_SSO, false gives DELAY, and a missing key gives
                        // UNDEFINED.
                        if (jsonBody.has("autosso")) {
                            if (jsonBody.optBooleanOr(false, "autosso")) {
                                setForumFollowStatus(ForumFollowStatus.AUTO_SSO)
                            } else {
                                setForumFollowStatus(ForumFollowStatus.DELAY)
                            }
                        } else {
                            setForumFollowStatus(ForumFollowStatus.UNDEFINED)
                        }
                        // This value is overwritten a few lines down by the published check, so
                        // only the published key decides the final flag: published 0 means
                        // unpublished, and a missing key counts as published.
                        setIsUnpublished(jsonBody.optBoolean("abnormal"))

                        val headerImgBody = jsonBody.optJSONObject("header_img")
                        if (headerImgBody != null && headerImgBody.length() > 0) {
                            setHeaderImgUrl(JsonObjectReader(headerImgBody).optString("header_img_url"))
                        }

                        setGlobalPush(jsonBody.optBooleanOr(false, "global_push"))
                        setUserAgent(jsonBody.optString("useragent"))
                        if (jsonBody.has("chat_option")) {
                            // A chat_option of 0 turns group chat off, 1 turns it on for members
                            // only, and 2 or more turns it on for everyone.
                            val chatOption: Int = jsonBody.optInteger("chat_option")
                            setChatOption(chatOption)
                            setHasGroupChat(chatOption >= 1)
                            setMemberOlnyChat(chatOption == 1)
                        }
                        setHomeChat(jsonBody.optBoolean("home_chat"))
                        setIsDeleted(jsonBody.optIntegerOr("deleted", 0).toInt() == 1)
                        setIsUnpublished(jsonBody.optIntegerOr("published", 1).toInt() == 0)
                        setByoStoreUrl(jsonBody.optString("byo_store_url"))
                        setAppAndroidId(jsonBody.optString("app_android_id"))
                        // Ads already held by the forum are sorted by place, ignoring case, into
                        // the topic-list and topic-detail lists; ads with any other place are left
                        // out of both.
                        for (ad in getForumAdList()) {
                            if ("topic_list".equals(ad.getPlace(), ignoreCase = true)) {
                                mForumTopicAdList.add(ad)
                            } else if ("topic_detail".equals(ad.getPlace(), ignoreCase = true)) {
                                mTkForumTopicDetailAdList.add(ad)
                            }
                        }
                        setCipher(jsonBody.optString("cipher"))
                        val imagejson = jsonBody.optJSONArray("images")
                        if (imagejson != null && imagejson.length() > 0) {
                            val imageList = ArrayList<String>()
                            for (i in 0 until imagejson.length()) {
                                if (imagejson.optString(i) != null) {
                                    imageList.add(imagejson.optString(i))
                                }
                            }
                            setForumImageUrlList(imageList)
                        }

                        // r_link and welcome_message_enable both default to true when absent,
                        // unlike the other boolean flags here, which default to false.
                        setEnableRLink(jsonBody.optBooleanOr(true, "r_link"))
                        setPiwikId(jsonBody.optString(""))
                        setColor(jsonBody.optString("color"))

                        setForumSsoType(jsonBody.optInteger(""))
                        setLiteForumId(jsonBody.optInteger("lite_forum_id"))
                        setWelcomeMessage(jsonBody.optString("welcome_message"))

                        setEnableWelcomeMessage(jsonBody.optBooleanOr(true, "welcome_message_enable"))
                        setOwner(jsonBody.optBooleanOr(false, "is_owner"))
                        setAdultForum(jsonBody.optBooleanOr(false, "adult"))

                        setDonationEnable(jsonBody.optBooleanOr(false, "donation_enable"))
                        setDonationMessage(jsonBody.optString("donation_message"))
                        setNewTtgType(jsonBody.optInteger("ttg_user_create"))


                        // This flag is written to the nested TkForum object, not to the
                        // MelvodexForum itself.
                        getTkForum().setCanRemoveAd(jsonBody.optBoolean("can_remove_ad"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return forum
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return forum
        }

        /**
         * Looks the forum up in the cache by id first, and if that misses, scans the full list
         * loaded with context. Falls back to the forum passed in, so the result is never null.
         */
        @JvmStatic
        fun w(context: Context, forum: MelvodexForum): MelvodexForum {
            val manager = ForumCache.Holder.INSTANCE

            val newForum = manager.getForum(forum.getId()) ?: run {
                val allForums = manager.getForums(context)

                var resolvedForum: MelvodexForum? = null
                for (candidate in allForums) {
                    // Ids are compared as Int values, and the loop does not stop at the first
                    // match, so the last forum with a matching id wins.
                    if (candidate.getId().toInt() == forum.getId().toInt()) {
                        resolvedForum = candidate
                    }
                }
                resolvedForum
            }

            return newForum ?: forum
        }

        @JvmStatic
        fun x(kClass: KClass<*>): Class<*> {
            // Returns the Java class as it is, so primitive types stay primitive: Int::class gives
            // int here. The cast fails for a KClass that is not a ClassBasedDeclarationContainer.
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun y(kClass: KClass<*>): Class<*> {
            val c3 = (kClass as ClassBasedDeclarationContainer).jClass
            // Non-primitive classes come back unchanged; primitives map to their boxed classes, so
            // Int::class gives java.lang.Integer and void gives java.lang.Void.
            if (!c3.isPrimitive) return c3
            return when (c3.name) {
                "boolean" -> java.lang.Boolean::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "int" -> java.lang.Integer::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "void" -> java.lang.Void::class.java
                else -> c3
            }
        }

        @JvmStatic
        fun z(list: List<*>): Int {
            // The last valid index: a list of 3 gives 2, and an empty list gives -1.
            return list.size - 1
        }
    }

    /**
     * Only non-empty text and the DATA_MATRIX format are accepted. The steps run in a fixed order:
     * high-level encoding, padding to the chosen symbol's capacity, error correction, module
     * placement, region borders and scaling. Each step reads what the previous one produced.
     */
    override fun encode(s: String, format: BarcodeFormat, map: EnumMap<*, *>): BitGrid {
        if (s.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException(
                "Can only encode DATA_MATRIX, but got $format")
        }

        // Shape and min / max size hints
        var shape =
            map[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
        if (shape == null) {
            // With no shape hint, no shape is forced. Minimum and maximum sizes may stay null,
            // which leaves the size unconstrained.
            shape = SymbolShapeHint.FORCE_NONE
        }

        var minSize =
            map[EncodeHintType.MIN_SIZE] as Dimension?
        if (minSize == null) {
            minSize = null
        }

        var maxSize =
            map[EncodeHintType.MAX_SIZE] as Dimension?
        if (maxSize == null) {
            maxSize = null
        }

        // The array index is the mode number used by newEncoding and by the checks below: 0 is
        // ASCII, 2 Text, 3 X12, 4 EDIFACT and 5 Base256.
        val encoders = arrayOf<ModeEncoder>(
            AsciiModeEncoder(),
            ImageLoader(),
            TextModeEncoder(),
            X12ModeEncoder(),
            EdifactModeEncoder(),
            Base256ModeEncoder())

        val highLevel = EncoderState(s)
        highLevel.shape = shape
        highLevel.minSize = minSize
        highLevel.maxSize = maxSize
        if (s.startsWith("") && s.endsWith("")) {
            highLevel.writeCodeword('\u00ec')
            highLevel.skipAtEnd = 2
            highLevel.pos += 7
        } else if (s.startsWith("") && s.endsWith("")) {
            highLevel.writeCodeword('\u00ed')
            highLevel.skipAtEnd = 2
            highLevel.pos += 7
        }

        var encodingMode = 0

        // Each encoder may request a switch to another mode
        while (highLevel.hasMoreCharacters()) {
            // The current encoder consumes some input and may ask for a different mode through
            // newEncoding. The request is cleared to -1 after switching so it is not applied
            // twice.
            encoders[encodingMode].encode(highLevel)
            if (highLevel.newEncoding >= 0) {
                encodingMode = highLevel.newEncoding
                highLevel.newEncoding = -1
            }
        }

        val len = highLevel.codewordCount()
        // Picks a symbol for the codewords written so far; its data capacity decides whether
        // padding follows.
        highLevel.updateSymbolInfo(highLevel.codewordCount())
        val capacity = highLevel.symbolInfo.dataCapacity
        if (len < capacity) {
            // If space is left and encoding ended in mode 1, 2 or 3, codeword 254 is written
            // first. ASCII, EDIFACT and Base256 endings get nothing here.
            if (encodingMode != 0 &&
                encodingMode != 5 &&
                encodingMode != 4) {
                highLevel.writeCodeword('\u00fe')
            }
        }

        val dataCodewords = highLevel.data
        if (dataCodewords.length < capacity) {
            // The first pad codeword is 129; every later one comes from the formula below.
            dataCodewords.append('\u0081')
        }
        // Fill the remaining capacity with pseudo-random padding codewords
        while (dataCodewords.length < capacity) {
            // Each pad value depends on its position: at length 10, 11 × 149 = 1639, 1639 mod 253
            // = 121, and 121 + 1 + 129 = 251. At length 11 the same steps give 147. Values above
            // 254 wrap down by 254.
            var codeWord = (dataCodewords.length + 1) * 149 % 253 + 1 + 129
            if (codeWord > 254) {
                codeWord -= 254
            }
            dataCodewords.append(codeWord.toChar())
        }

        val codewords = dataCodewords.toString()

        // The symbol is looked up again for the final length, which must equal its data capacity
        // exactly or encoding stops with an exception.
        val symbolInfo = SymbolSpec.lookup(codewords.length,
            shape,
            minSize,
            maxSize)
        val dataCapacity = symbolInfo.dataCapacity

        if (codewords.length != dataCapacity) {
            throw IllegalArgumentException(
                "The number of codewords does not match the selected symbol")
        }

        val errorCodewords = symbolInfo.errorCodewords
        val codewordsSB = StringBuilder(dataCapacity + errorCodewords)
        codewordsSB.append(codewords)
        val interleaving = symbolInfo.getInterleavedBlockCount()
        // With one block, the error codewords simply follow the data. With more blocks, data
        // codeword k belongs to block k mod interleaving, and block i's error codewords fill slots
        // dataCapacity + i, + i + interleaving, and so on.
        if (interleaving == 1) {
            codewordsSB.append(EccGenerator.createEccBlock(errorCodewords, codewords))
        } else {
            // Growing the builder to its full capacity of data plus error codewords creates the
            // slots that setCharAt fills below.
            codewordsSB.setLength(codewordsSB.capacity())
            val dataBytes = IntArray(interleaving)
            val errorCodewordBytes = IntArray(interleaving)
            val pos = IntArray(interleaving)

            for (i in 0 until interleaving) {
                dataBytes[i] = symbolInfo.getDataLengthForBlock(i + 1)
                errorCodewordBytes[i] = symbolInfo.rsBlockError
                pos[i] = 0
                if (i > 0) {
                    pos[i] = pos[i - 1] + dataBytes[i]
                }
            }

            // Each block takes every interleaving-th data codeword
            for (i in 0 until interleaving) {
                val currentDataBytesSB =
                    StringBuilder(dataBytes[i])
                var j = i
                while (j < dataCapacity) {
                    currentDataBytesSB.append(codewords[j])
                    j += interleaving
                }
                val eccWords = EccGenerator.createEccBlock(errorCodewordBytes[i],
                    currentDataBytesSB.toString())
                var x = 0
                j = i
                while (j < errorCodewordBytes[i] * interleaving) {
                    codewordsSB.setCharAt(dataCapacity + j, eccWords[x])
                    j += interleaving
                    x++
                }
            }
        }

        val interleavedCodewords = codewordsSB.toString()
        val symbolWidth = symbolInfo.matrixWidth
        val symbolHeight = symbolInfo.matrixHeight
        // The placement grid covers only the data modules: the region count times the region size
        // in each direction, with no border modules.
        val placement = ModulePlacement(interleavedCodewords, symbolInfo.getHorizontalRegions() * symbolWidth, symbolInfo.getVerticalRegions() * symbolHeight)

        var codewordsPosition = 0
        // Placement starts at row 4, column 0 and alternates an up-right sweep with a down-left
        // sweep, putting one 8-bit codeword at each cell that is still unset (a negative value in
        // bits).
        var row = 4
        var column = 0
        val numRows = placement.numRows
        val numCols = placement.numCols
        val bits = placement.bits
        do {
            // Corner cases get one codeword placed at once
            if (row == numRows && column == 0) {
                placement.placeModuleBit(numRows - 1, 0, codewordsPosition, 1)
                placement.placeModuleBit(numRows - 1, 1, codewordsPosition, 2)
                placement.placeModuleBit(numRows - 1, 2, codewordsPosition, 3)
                placement.placeModuleBit(0, numCols - 2, codewordsPosition, 4)
                placement.placeModuleBit(0, numCols - 1, codewordsPosition, 5)
                placement.placeModuleBit(1, numCols - 1, codewordsPosition, 6)
                placement.placeModuleBit(2, numCols - 1, codewordsPosition, 7)
                placement.placeModuleBit(3, numCols - 1, codewordsPosition, 8)
                codewordsPosition++
            }
            if (row == numRows - 2 && column == 0 && numCols % 4 != 0) {
                placement.placeModuleBit(numRows - 3, 0, codewordsPosition, 1)
                placement.placeModuleBit(numRows - 2, 0, codewordsPosition, 2)
                placement.placeModuleBit(numRows - 1, 0, codewordsPosition, 3)
                placement.placeModuleBit(0, numCols - 4, codewordsPosition, 4)
                placement.placeModuleBit(0, numCols - 3, codewordsPosition, 5)
                placement.placeModuleBit(0, numCols - 2, codewordsPosition, 6)
                placement.placeModuleBit(0, numCols - 1, codewordsPosition, 7)
                placement.placeModuleBit(1, numCols - 1, codewordsPosition, 8)
                codewordsPosition++
            }
            if (row == numRows - 2 && column == 0 && numCols % 8 == 4) {
                placement.placeModuleBit(numRows - 3, 0, codewordsPosition, 1)
                placement.placeModuleBit(numRows - 2, 0, codewordsPosition, 2)
                placement.placeModuleBit(numRows - 1, 0, codewordsPosition, 3)
                placement.placeModuleBit(0, numCols - 2, codewordsPosition, 4)
                placement.placeModuleBit(0, numCols - 1, codewordsPosition, 5)
                placement.placeModuleBit(1, numCols - 1, codewordsPosition, 6)
                placement.placeModuleBit(2, numCols - 1, codewordsPosition, 7)
                placement.placeModuleBit(3, numCols - 1, codewordsPosition, 8)
                codewordsPosition++
            }
            if (row == numRows + 4 && column == 2 && numCols % 8 == 0) {
                placement.placeModuleBit(numRows - 1, 0, codewordsPosition, 1)
                placement.placeModuleBit(numRows - 1, numCols - 1, codewordsPosition, 2)
                placement.placeModuleBit(0, numCols - 3, codewordsPosition, 3)
                placement.placeModuleBit(0, numCols - 2, codewordsPosition, 4)
                placement.placeModuleBit(0, numCols - 1, codewordsPosition, 5)
                placement.placeModuleBit(1, numCols - 3, codewordsPosition, 6)
                placement.placeModuleBit(1, numCols - 2, codewordsPosition, 7)
                placement.placeModuleBit(1, numCols - 1, codewordsPosition, 8)
                codewordsPosition++
            }
            // Sweep upward diagonally
            do {
                if (row < numRows && column >= 0 && bits[row * numCols + column] < 0) {
                    placement.placeUtah(row, column, codewordsPosition)
                    codewordsPosition++
                }
                // The up-right sweep moves two rows up and two columns right per step until it
                // leaves the grid.
                row -= 2
                column += 2
            } while (row >= 0 && column < numCols)
            // After an upward sweep, the start moves 1 row down and 3 columns right; after a
            // downward one, 3 rows down and 1 column right.
            row += 1
            column += 3
            // Sweep downward diagonally
            do {
                if (row >= 0 && column < numCols && bits[row * numCols + column] < 0) {
                    placement.placeUtah(row, column, codewordsPosition)
                    codewordsPosition++
                }
                row += 2
                column -= 2
            } while (row < numRows && column >= 0)
            row += 3
            column += 1
        } while (row < numRows || column < numCols)
        // If the bottom-right module is still unset after all codewords are placed, it and the
        // module diagonally up-left of it are both set to 1.
        if (bits[(numRows - 1) * numCols + (numCols - 1)] < 0) {
            bits[(numRows - 1) * numCols + (numCols - 1)] = 1
            bits[(numRows - 2) * numCols + (numCols - 2)] = 1
        }

        val symbolWidthReal = symbolInfo.getHorizontalRegions() * symbolWidth
        val symbolHeightReal = symbolInfo.getVerticalRegions() * symbolHeight
        // The symbol's height is the data rows plus two border rows for each vertical region.
        val appendedBitMatrix = ByteMatrix(symbolInfo.getSymbolWidth(),
            symbolInfo.getVerticalRegions() * symbolHeight + (symbolInfo.getVerticalRegions() shl 1))
        var y = 0
        for (symbolRow in 0 until symbolHeightReal) {
            val rowInRegion = symbolRow % symbolHeight
            // Each region starts with a row of modules that alternate by column, gets a solid left
            // column, has a right column that alternates by row, and ends with a solid row. A
            // region 10 modules wide therefore takes 12 columns in the output.
            if (rowInRegion == 0) {
                var x = 0
                for (symbolCol in 0 until symbolInfo.getSymbolWidth()) {
                    appendedBitMatrix.set(x, y, symbolCol % 2 == 0)
                    x++
                }
                y++
            }
            var x = 0
            for (symbolCol in 0 until symbolWidthReal) {
                val colInRegion = symbolCol % symbolWidth
                if (colInRegion == 0) {
                    appendedBitMatrix.set(x, y, true)
                    x++
                }
                appendedBitMatrix.set(x, y, bits[numCols * symbolRow + symbolCol].toInt() == 1)
                x++
                if (colInRegion == symbolWidth - 1) {
                    appendedBitMatrix.set(x, y, symbolRow % 2 == 0)
                    x++
                }
            }
            y++
            if (rowInRegion == symbolHeight - 1) {
                var borderX = 0
                for (symbolCol in 0 until symbolInfo.getSymbolWidth()) {
                    appendedBitMatrix.set(borderX, y, true)
                    borderX++
                }
                y++
            }
        }

        // Scale the modules up to at least 200 x 200, centred
        val originalWidth = appendedBitMatrix.width
        // The scale is the largest whole factor that fits both directions: a 14 × 14 symbol gets
        // factor 14, is drawn at 196 × 196, and is centred with 2 modules of padding on each side.
        val outputWidth = Math.max(200, originalWidth)
        val originalHeight = appendedBitMatrix.height
        val outputHeight = Math.max(200, originalHeight)
        val size = Math.min(outputWidth / originalWidth, outputHeight / originalHeight)
        var matrixPaddingLeft = (outputWidth - originalWidth * size) / 2
        var matrixHeightPaddingTop = (outputHeight - originalHeight * size) / 2
        val cloneOriginal: BitGrid

        if (200 >= originalHeight && 200 >= originalWidth) {
            cloneOriginal = BitGrid(200, 200)
        } else {
            // If either side exceeds 200, the grid takes the symbol's own size with factor 1 and
            // no padding.
            cloneOriginal = BitGrid(originalWidth, originalHeight)
            matrixPaddingLeft = 0
            matrixHeightPaddingTop = 0
        }

        val outputBits = cloneOriginal.bits
        // The grid is cleared explicitly so that only the modules drawn below are on.
        for (index in outputBits.indices) {
            outputBits[index] = 0
        }

        var inputY = 0
        var outputY = matrixHeightPaddingTop
        while (inputY < originalHeight) {
            var outputX = matrixPaddingLeft
            var inputX = 0
            while (inputX < originalWidth) {
                // Each set module becomes a square block of size × size at its scaled position.
                if (appendedBitMatrix.get(inputX, inputY).toInt() == 1) {
                    cloneOriginal.setRegion(outputX, outputY, size, size)
                }
                inputX++
                outputX += size
            }
            inputY++
            outputY += size
        }
        return cloneOriginal

    }

    /**
     * An identity transcoder: the same resource is returned, and options are ignored.
     */
    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any> {
        return resource
    }

    /**
     * Each call returns a new, empty LinkedTreeMap, which keeps its entries in insertion order.
     */
    override fun construct(): Any {
        val map = LinkedTreeMap<Any, Any>()
        return map
    }


}

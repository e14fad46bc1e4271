/*
 * Keeps the thin client's view of session users in step with a shared reactive user model: it
 * registers users, tracks who follows whom and who this client follows, and answers follow and
 * stop-follow requests sent by others. bindWithModel must run first. It stores the model and
 * subscribes every handler on serviceLifetime, and the following methods all read that stored
 * model. User-facing texts come from decryptString, which reads a table built once per class load
 * and keeps each decoded entry for reuse.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
  private lateinit var model: UserModel

  /**
   * Actions are turned off only in the controller process.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()

  /**
   * Must run before jumpTo, startFollowing or any other member that reads model; until then the
   * lateinit field throws on access.
   */
  internal fun bindWithModel(user: UserModel) {
    this.model = user

    // For each connectable user, copies the server's connected flag into the local one for as long
    // as that entry lives; if the model has no properties for that user id, nothing is copied.
    connectableUsers.view(serviceLifetime) { lt, _, connectableUser ->
      model.userProperties[connectableUser.user.userId]?.connected?.flowInto(lt, connectableUser.connected)
    }

    // Each user is registered for as long as its entry stays in the map, using a sanitized copy
    // rather than the raw model object.
    model.users.view(serviceLifetime) { lifetime, userId, userModel ->
      val userModel = sanitizeUser(userModel)
      lifetime.registerUser(userModel)
    }

    // A follower id that has no matching user entry throws instead of being skipped.
    model.followers.view(serviceLifetime) { lifetime, _, userId ->
      val followingUser = model.users[userId] ?: throw IllegalStateException(
        decryptString(881970030 + 18404, 881970030 + 37424, 80394079850714L.toInt()) + userId +
        decryptString(881970030 + 18399, -881970030 - 23768, 80394079850714L.toInt()))
      logger.debug {
        decryptString(881970030 + 18398, -881970030 - 22223, 80394079850714L.toInt()) + followingUser.userId.clientIdValue +
        decryptString(881970030 + 18401, 881970030 + 35504, 80394079850714L.toInt()) + followingUser.name
      }
      // The follower is tied to its entry's lifetime, so removing the entry from followers also
      // takes it off followersList.
      followersList.addUnique(lifetime, followingUser)
    }

    model.follow.advise(serviceLifetime) { followingUserId ->
      if (followingUserId == null) {
        logger.debug { decryptString(1974700620 + 42466, -1974700620 - 39613, 1548162986938L.toInt()) }
      }
      else {
        logger.debug { decryptString(1974700620 + 42461, -1974700620 - 42691, 1548162986938L.toInt()) + followingUserId }
      }

      // A null id, or an id with no user entry, clears the lead.
      leadProperty.value = followingUserId?.let { model.users[it] }
    }

    // The cookie check skips requests this client fired itself through requestFollowing, so it
    // never prompts itself; the user is asked, and startFollowing runs only if they accept.
    model.followingRequest.advise(serviceLifetime) { followingRequest ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise

      val userToFollow = model.users[followingRequest.userId] ?: throw IllegalStateException(
        decryptString(131725350 + 61774, 131725350 + 65198, 39316262398693L.toInt()) + followingRequest.userId +
        decryptString(131725350 + 61775, -131725350 - 50804, 39316262398693L.toInt()))
      logger.debug {
        decryptString(131725350 + 61780, -131725350 - 58686, 39316262398693L.toInt()) + userToFollow.userId.clientIdValue +
        decryptString(131725350 + 61781, 131725350 + 62290, 39316262398693L.toInt()) + userToFollow.name
      }

      UserNotifications.askForFollowOtherUser(project, userToFollow, followingRequest.force) { startFollowing(userToFollow) }
    }

    model.stopFollowingRequest.advise(serviceLifetime) { userIdToStopFollowing ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise

      // The check throws unless the stop request is addressed to this client's own user id.
      val myUserId = me.value?.userId
      check(myUserId == userIdToStopFollowing) { decryptString(1009894350 + 47378, 1009894350 + 29064, 89984869744508L.toInt()) }

      // Following is stopped and the notice shown only if a lead is set; otherwise the request has
      // no effect.
      if (lead.value != null) {
        logger.debug { decryptString(1009894350 + 47385, 1009894350 + 25631, 89984869744508L.toInt()) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Deferred to the UI thread, so the session is switched on only after all of the subscriptions
    // above are in place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  private fun sanitizeUser(user: RdUserModel): RdUserModel {
    // For example, every character that matches the disallowed-name regex is removed; the id and
    // color bucket are copied unchanged.
    val name = user.name.replace(RdConstants.notAllowedNameCharactersRegex, "")
    return RdUserModel(user.userId, name, user.colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decryptString(355986120 - 1404, 355986120 - 16228, 76351989589710L.toInt()) + user.userId }
    model.jumpTo.fire(user.userId)
  }

  /**
   * Finds the key whose value equals the given user; if no entry matches, id stays null and
   * setting follow to null stops following.
   */
  fun startFollowing(user: RdUserModel) {
    var id: RdUserId? = null
    for (users in model.users) {
      if (users.value == user) {
        id = users.key
        break
      }
    }
    model.follow.setValue(id)
    // recentLead holds a snapshot of the lead taken after follow has changed, not a live link to
    // it.
    recentLead = Property(lead.value)
  }

  fun stopFollowing() {
    // capture the lead before resetting follow, which clears it
    val previousLead = Property(lead.value)
    model.follow.setValue(null)
    recentLead = previousLead
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie marks the fired event as local, so this client's own followingRequest handler
    // ignores it.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId): RdUserModel? = model.users[id]

  override fun getUserProperties(user: RdUserModel): RdUserProperties? {
    return model.userProperties[user.userId]
  }

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val unattendedHostSession: RemoteControlSession? = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    // The kick action, after a separator, is added only while an unattended-host session exists
    // and the user is not the host.
    return if (unattendedHostSession == null || isHost(user)) {
      super.createUserActions(user)
    } else {
      super.createUserActions(user) + listOf(Separator(), createKickAction(unattendedHostSession, user))
    }
  }

  companion object {
    private val logger = logger<ThinClientUserManager>()

    // Strings are stored encoded and decoded on first use
    private val SEGMENT_KEYS = intArrayOf(74, 20, 110, 6, 67, 109, 65)

    private val CHAR_KEYS = intArrayOf(
      202, 70, 98, 160, 57, 244, 72, 41, 47, 2,
      248, 147, 119, 214, 99, 112, 241, 252, 90, 228,
      132, 125, 92, 39, 58, 136, 220, 157, 117, 204,
      82, 49, 94, 120, 229, 135, 221, 251, 121, 80,
      38, 224, 140, 20, 43, 19, 35, 218, 108, 223,
      245, 189, 12, 88, 13, 215, 188, 175, 36, 213,
      150, 59, 173, 116, 45, 195, 205, 194, 14, 206,
      199, 203, 234, 149, 151, 166, 172, 9, 246, 193,
      118, 24, 46, 33, 55, 165, 68, 96, 27, 106,
      84, 74, 95, 192, 239, 128, 67, 75, 78, 122,
      177, 87, 242, 164, 169, 247, 40, 138, 191, 238,
      235, 54, 253, 233, 176, 153, 124, 167, 37, 79,
      56, 158, 44, 73, 51, 230, 240, 114, 93, 163,
      15, 179, 91, 155, 181, 243, 28, 23, 249, 5,
      8, 105, 89, 225, 60, 16, 69, 109, 227, 76,
      111, 232, 34, 216, 183, 129, 103, 127, 3, 141,
      113, 190, 50, 254, 86, 77, 0, 25, 162, 174,
      61, 21, 139, 133, 145, 31, 184, 137, 6, 152,
      168, 126, 182, 237, 26, 102, 97, 180, 48, 207,
      32, 100, 142, 171, 187, 83, 236, 104, 29, 131,
      107, 123, 18, 146, 42, 22, 66, 143, 53, 71,
      217, 178, 101, 1, 156, 209, 170, 63, 210, 85,
      197, 226, 185, 52, 161, 11, 186, 201, 30, 211,
      17, 222, 212, 81, 159, 10, 62, 154, 250, 134,
      255, 219, 208, 115, 148, 200, 65, 110, 231, 198,
      144, 4, 130, 7, 196, 64
    )

    /**
     * Built when the companion is initialized; decryptString reads it by index, so any index must
     * fall within the 31 slots.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache of decoded results, filled one slot at a time on first request.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    private fun decodeStringTable(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      val count = decodeBlock("", 7, 45, strings, 0)
      decodeBlock("", 8, 18, strings, count)
      return strings
    }

    // Each block holds length-prefixed segments; the first segment's length is given
    private fun decodeBlock(data: String, firstLength: Int, blockKey: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var index = 0
      while (true) {
        val chars = data.substring(index, index + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (blockKey xor SEGMENT_KEYS[j % SEGMENT_KEYS.size])).toChar()
        }
        out[count++] = String(chars).intern()
        index += length
        if (index >= data.length) return count
        length = data[index].code
        index++
      }
    }

    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The three arguments are folded into a 16-bit table index; the same arguments always map to
      // the same slot.
      val index = (selector xor key xor 0x4387) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character picks a shift from CHAR_KEYS.
      val shift = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed XOR key, minus the shift and wrapped into 0..255, starts the key for
      // even positions; for example, 10 with a shift of 20 gives -10, which becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte, wrapped the same way, starts the key for odd positions.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character, the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character; for example, 1 rotates to 32. Every output therefore depends on all
          // earlier characters at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}

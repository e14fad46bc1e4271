/*
 * Keeps a registry of session users keyed by ClientId, their per-user properties and a
 * who-follows-whom map, all held in reactive viewable maps that other code can observe.
 * Registering a user under a lifetime gives them a color bucket and a properties object whose
 * connected flag tracks the user's connectable entry. When that lifetime ends, the registration is
 * undone, including follow links to and from the user. Follow requests are collapsed one step and
 * the subclass is notified. Subclasses supply the dispatch-thread check that the mutating methods
 * call first.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {
  companion object {
    private val LOG = logger<FollowMeManager>()

    fun getInstance(project: Project): FollowMeManager {
      return project.service()
    }
  }

  private var nextId: Int = 0

  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  private val myFollowers = ViewableMap<ClientId, ClientId>()
  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()
  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers
  /**
   * Snapshot copy of connectableUsers, keeping only entries whose connected value is exactly true.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = connectableUsers.toMap().filterValues { it.connected.value == true }

  /**
   * Starts at zero and is not changed by any code here.
   */
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  // color buckets already assigned to registered users
  private val occupiedColorBuckets: MutableList<Int> = ArrayList()

  init {
    // Every user put into myUsers gets a ConnectableUser entry under the same ClientId, with
    // connected starting as true.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  protected abstract fun assertIsDispatchThread()

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()

    assert(!users.containsKey(clientId)) { "Already registered user with id $clientId" }

    // The bucket is chosen knowing which buckets are taken, and is recorded at once so the next
    // registration sees it as occupied.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorBucket)

    val rdUserId = RdUserId(clientId.value)
    val userProps = RdUserProperties()

    // update user properties considering connectable user property
    connectableUsers.view(lifetime) { lf, (key, value) ->
      if (key.value == rdUserId.clientIdValue) {
        // Fires once myUsers[clientId] is set below and the init mapping adds the matching
        // connectable entry, so the properties' connected flag then mirrors that entry for as long
        // as it exists.
        value.connected.flowInto(lf, userProps.connected)
      }
    }

    // Properties are stored before the user is added, so anything reacting to the new user can
    // already find them via getUserProperties.
    myUserProperties[rdUserId] = userProps

    val rdUser = RdUserModel(rdUserId, userName, colorBucket)
    myUsers[clientId] = rdUser

    LOG.debug { "A user $userName is registered with id ${clientId.value}" }

    lifetime.onTermination {
      assertIsDispatchThread()

      assert(users.containsKey(clientId)) { "Not registered user with id ${clientId.value}" }
      LOG.debug { "A user $userName is unregistered with id ${clientId.value}" }

      // Removes one occurrence of this bucket value, freeing it for later registrations.
      occupiedColorBuckets.remove(colorBucket)

      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)

      myFollowers.remove(clientId)

      // The pairs are copied to a list before removal, so myFollowers is not changed while being
      // iterated; anyone who followed this user stops following.
      val whoFollowsClient = followers.toList().filter { it.second == clientId }
      whoFollowsClient.forEach { myFollowers.remove(it.first) }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return this.users[clientId] ?: error("No user registered with id $clientId")
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return this.userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    // Converts the ClientId value to an RdUserId and throws if no properties are stored, unlike
    // the nullable overload.
    return this.userProperties[RdUserId(clientId.value)] ?: error("No user registered with id $clientId")
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { "User tries to follow himself: $who" }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info("User ${whoUser.name} with id $who is starting to follow ${whomUser.name} with id $whom")

    // Read before the new link overwrites anything, so it holds whom's own target.
    val transitiveFollow = followers[whom]

    myFollowers[who] = whom

    if (transitiveFollow == null) return
    // Example: if A follows B and B then asks to follow A, B→A is kept and the two end up in full
    // sync.
    if (transitiveFollow == who) return

    // Make a transitive follow
    myFollowers[who] = transitiveFollow
    onFollowingRetargeted(transitiveFollow, who, whomUser)
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()
    val whoUser = getUser(who)
    LOG.info("User ${whoUser.name} with id $who is stopping follow")
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    // Checks only the direct link stored for who, not a chain of follows.
    return followers[who] == whom
  }

  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFullSyncBetween(ClientId.localId, client)
  }

  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.filterValues { it == whom }.keys.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    // Same as getFollowers but drops the local host id.
    return getFollowers(whom).mapNotNull { if (it != ClientId.localId) it else null }
  }
}

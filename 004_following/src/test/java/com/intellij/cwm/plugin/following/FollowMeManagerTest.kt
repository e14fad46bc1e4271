/*
 * Tests FollowMeManager through a subclass that skips the dispatch-thread check and records each
 * retargeting. Users are registered under lifetimes. Following is transitive, so a follower of a
 * follower ends up following the root. Ending a user's lifetime removes that user from the user
 * maps and from the follower lists.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class FollowMeManagerTest {
  private class Manager(lifetime: Lifetime) : FollowMeManager(lifetime) {
    val retargeted = mutableListOf<Triple<ClientId, ClientId, String>>()
    override fun assertIsDispatchThread() {}
    override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
      retargeted += Triple(transitiveFollowId, who, whomUser.name)
    }
    /**
     * Gives the test a way to call initializeHostUser, after which ClientId.localId is among the
     * connected users.
     */
    fun initHost(lifetime: Lifetime) = initializeHostUser(lifetime)
  }

  @Test
  fun followingIsTransitiveAndEndsWithTheUser() {
    val root = LifetimeDefinition()
    val manager = Manager(root)
    manager.initHost(root)
    val alice = ClientId("alice"); val bob = ClientId("bob")
    val aliceLifetime = LifetimeDefinition(root)
    manager.registerUser(aliceLifetime, alice, "Alice")
    manager.registerUser(root, bob, "Bob")
    assertEquals(setOf(ClientId.localId, alice, bob), manager.connectedUsers.keys)

    manager.registerFollower(alice, ClientId.localId)   // alice follows host
    manager.registerFollower(bob, alice)                // bob follows alice, so really follows host
    assertTrue(manager.isFollowing(bob, ClientId.localId))
    // Bob's follow of Alice was retargeted once to the host, and the call reported bob as who and
    // Alice as the user followed.
    assertEquals(listOf(Triple(ClientId.localId, bob, "Alice")), manager.retargeted)
    assertEquals(listOf(alice, bob), manager.getFollowersWithoutHost(ClientId.localId))

    aliceLifetime.terminate()
    assertFalse(manager.users.containsKey(alice))
    assertFalse(manager.connectableUsers.containsKey(alice))
    // Bob still follows the host after Alice, the middle link, is gone.
    assertEquals(listOf(bob), manager.getFollowers(ClientId.localId))
    root.terminate()
  }
}

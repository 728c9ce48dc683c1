/*
 * Starts the Robolectric application and checks that it is the App class with a device name set.
 * Also checks that a presenter built with no arguments already has a MenuRepoImpl as its menu
 * repository.
 */
package uz.airways

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uz.airways.data.repository.impl.MenuRepoImpl
import uz.airways.mvp.profile.LoyaltyProgramPresenter

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun appStartsWithItsGraphAndInjectsPresenters() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertNotNull((app as App).deviceName)
        assertTrue(LoyaltyProgramPresenter().mMenuRepo is MenuRepoImpl)
    }
}

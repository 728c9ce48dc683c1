/*
 * Declares the profile screen callbacks, each marked AddToEndSingle so its last value is kept and
 * replayed; showLoading and showError come from BaseView.
 */
package uz.airways.mvp.profile

import moxy.viewstate.strategy.alias.AddToEndSingle
import uz.airways.data.dto.menu.UserMeResponse
import uz.airways.data.dto.profile.UpdatePhotoResponse
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.common.BaseView

interface ProfileView : BaseView {
    @AddToEndSingle
    fun getUserInfo(response: UserMeResponse)
    @AddToEndSingle
    fun updatePhoto(response: UpdatePhotoResponse)
    @AddToEndSingle
    fun logout(response: SuccessResponse)
}

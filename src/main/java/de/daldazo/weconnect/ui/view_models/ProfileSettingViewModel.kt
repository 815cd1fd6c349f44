package de.daldazo.weconnect.ui.view_models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.VwProfile

/**
 * The user's profile as last loaded, shared by the profile screens of one activity: a screen shown
 * again binds it without loading it anew. Null until a load brought one.
 */
class ProfileSettingViewModel : ViewModel() {
    val profile = MutableLiveData<VwProfile?>()
}

package de.daldazo.avacar.ui.vehicle_management;

import android.content.Intent;

import app.core.BaseCallback;

/**
 * With the storage permission held, lets the user pick the vehicle photo from the gallery; the
 * picked image comes back to the fragment's onActivityResult with request code 7133.
 */
class MyVolkswagenGalleryCallback extends BaseCallback {

    final MyVolkswagenFragment fragment;

    MyVolkswagenGalleryCallback(MyVolkswagenFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 7133);
    }
}

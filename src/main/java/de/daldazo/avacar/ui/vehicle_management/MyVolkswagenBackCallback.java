package de.daldazo.avacar.ui.vehicle_management;

import app.core.BaseCallback;

class MyVolkswagenBackCallback extends  BaseCallback {

        final MyVolkswagenFragment fragment;

        MyVolkswagenBackCallback(MyVolkswagenFragment instance) {
            this.fragment = instance;
        }

        @Override
        public void onGranted() {
            // With the camera permission held, the fragment takes the photo.
            fragment.takePhoto();
        }

}

package de.daldazo.avacar.ui.vehicle_management;

import app.core.BaseCallback;

class MyVolkswagenBackCallback extends  BaseCallback {

        final MyVolkswagenFragment fragment;

        MyVolkswagenBackCallback(MyVolkswagenFragment instance) {
            this.fragment = instance;
        }

        @Override
        public void onBackPressed() {
            // A back press goes to the fragment's takePhoto instead of the default back handling.
            fragment.takePhoto();
        }

}

/*
 * Stands in for TakePhoto's com.jph.takephoto.model.TakePhotoOptions (whether to correct a
 * picture's rotation); kept, not applied, by TakePhotoImpl.
 */
package com.jph.takephoto.model;

public class TakePhotoOptions {

    private boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}

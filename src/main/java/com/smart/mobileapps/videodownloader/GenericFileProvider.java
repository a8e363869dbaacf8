/*
 * Extends the AndroidX FileProvider without adding or overriding any behavior.
 */
package com.smart.mobileapps.videodownloader;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

/*
 * An empty FileProvider subclass; all its file-sharing behaviour comes from the androidx base
 * class.
 */
package com.yx.merchant.util;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}

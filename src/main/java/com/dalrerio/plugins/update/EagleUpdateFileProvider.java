/*
 * Declares an app-specific FileProvider subclass that adds no behaviour.
 */
package com.dalrerio.plugins.update;

import android.support.v4.content.FileProvider;

public class EagleUpdateFileProvider extends FileProvider{
}

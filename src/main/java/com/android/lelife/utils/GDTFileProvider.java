package com.android.lelife.utils;

import android.support.v4.content.FileProvider;

/**
 * 重写FileProvider
 */
public class GDTFileProvider extends FileProvider {}

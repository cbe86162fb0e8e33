package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Stands in for Matisse's Glide engine; the system picker used here draws its own thumbnails.
 */
public class GlideEngine implements ImageEngine {
}

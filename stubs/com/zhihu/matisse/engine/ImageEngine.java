package com.zhihu.matisse.engine;

/**
 * Stands in for Matisse's image engine type (how its own grid would load thumbnails); the system
 * picker used here draws its own.
 */
public interface ImageEngine {
}

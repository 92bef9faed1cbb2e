// Stand-in for the outside picture picker's Glide loading engine, written from the app's callers.
package io.tornerio.picker.engine;

/**
 * Names the image loader for the picker; the picker stand-in shows images with its own grid, so
 * this carries nothing.
 */
public class GlideEngine {
}

/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}

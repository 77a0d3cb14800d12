// Stand-in for SVGAPlayer's SVGAVideoEntity (not served here): the movie data that SVGAParser read
// (the inflated spec of an SVGA file). It is not decoded further: SVGADrawable shows a placeholder.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] movie;

    SVGAVideoEntity(byte[] movie) {
        this.movie = movie;
    }

    public byte[] getMovie() {
        return movie;
    }
}

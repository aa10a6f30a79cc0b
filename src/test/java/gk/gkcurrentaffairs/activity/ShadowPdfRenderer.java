/*
 * Replaces PdfRenderer in tests: the constructor reads the whole descriptor as ASCII text and
 * keeps the number after the first "/Count " match as the page count, throwing IOException when
 * there is none. openPage builds a real Page object that points back at the real renderer, and
 * ShadowPage makes every page 400 by 200 with no drawing, so code that lays out or renders pages
 * runs without a native engine. close closes the descriptor taken in the constructor.
 */
package gk.gkcurrentaffairs.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PdfRenderer for the tests: Robolectric has no PDF engine (pdfium), so this one reads the page
 * count from the file's page tree and renders nothing.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * The renderer this shadow stands behind; openPage passes it to each Page so pages belong to
     * this renderer.
     */
    @RealObject
    private PdfRenderer realRenderer;
    /**
     * Kept only so close can close the descriptor that was handed in.
     */
    private ParcelFileDescriptor input;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // Worked case: a file containing "/Count 3" gives a page count of 3; a file with no such
        // text fails construction with IOException.
        this.input = input;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            Matcher matcher = Pattern.compile("/Count (\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.US_ASCII));
            if (!matcher.find()) {
                throw new IOException("not a PDF");
            }
            pageCount = Integer.parseInt(matcher.group(1));
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Page's constructor is not public, so it is called by reflection with the renderer and
        // index; the index is passed through as given.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, realRenderer),
                ReflectionHelpers.ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        input.close();
    }

    /**
     * Fixed page size of 400 by 200 for every index; render and close do nothing, so a destination
     * bitmap keeps whatever it already held.
     */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        /**
         * Empty on purpose so building a Page opens nothing native.
         */
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 400;
        }

        @Implementation
        protected int getHeight() {
            return 200;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}

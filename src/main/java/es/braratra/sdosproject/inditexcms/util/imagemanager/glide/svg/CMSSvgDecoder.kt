/*
 * A Glide decoder that parses a stream with AndroidSVG and applies a positive requested width or
 * height to the document. CMSSvgDrawableTranscoder then renders the result.
 */
package es.braratra.sdosproject.inditexcms.util.imagemanager.glide.svg

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Decodes an SVG document from a stream, sized to the requested width and height when given.
 */
class CMSSvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * It claims every stream, so a non-SVG one fails later, in decode.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)
            // A size that is not positive, such as Glide's original-size marker, keeps the
            // document's own dimension.
            if (width > 0) svg.documentWidth = width.toFloat()
            if (height > 0) svg.documentHeight = height.toFloat()
            return SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Parse errors are rethrown as IOException, the failure type that decode declares.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}

package de.ralbebex.cextra.vistors;

import java.net.MalformedURLException;
import java.net.URL;

import org.htmlparser.Tag;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.visitors.NodeVisitor;

/**
 * <b>ImageVisitor</b><br>
 * <p/>
 * Removes the domain name from each image source location to generate relative paths
 */
public class ImageVisitor extends NodeVisitor {

    @Override
    public void visitTag(Tag tag) {
        if(tag instanceof ImageTag) {

            String source = tag.getAttribute("src");
            try {
                tag.setAttribute("src", new URL(source).getPath());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }
}

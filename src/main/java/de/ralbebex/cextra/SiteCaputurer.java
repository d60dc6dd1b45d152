package de.ralbebex.cextra;

import de.ralbebex.cextra.util.IOFacade;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.htmlparser.NodeFilter;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.parserapplications.SiteCapturer;
import org.htmlparser.tags.MetaTag;
import org.htmlparser.util.EncodingChangeException;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * Only the source page and images from the source host are captured. Images are stored flat under
 * img/.
 */
public class SiteCaputurer extends SiteCapturer {
	
	private String host = null; 
	
	private Map<String, String> processedLinks = new HashMap<String, String>();
	
	@Override
	protected boolean isToBeCaptured(String url) {
		String link = url.toLowerCase();
		boolean result = false;
		if (link.endsWith(".jpg") || link.endsWith(".png") || link.endsWith(".gif")) {
			try {
				result = new URL(url).getHost().contains(getHost());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		} else if (url.equalsIgnoreCase(getSource())) {
			result = true;
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see org.htmlparser.parserapplications.SiteCapturer#makeLocalLink(java.lang.String, java.lang.String)
	 */
	@Override
	protected String makeLocalLink(String url, String base) {
		String result = null;
		// Caching keeps the same URL mapped to the same local name on every call. A null result
		// from a malformed URL is cached too.
		if (processedLinks.containsKey(url)) {
			result = processedLinks.get(url);
		} else {
			if (url.equalsIgnoreCase(getSource())) {
				result = super.makeLocalLink(url, base);
				int index = result.lastIndexOf("/");
				if (index != -1) {
					// The last path segment is replaced, so a/b/page.html becomes a/b/index.html.
					// A result without a slash stays unchanged.
					result = result.substring(0, index) + "/index.html";
				}
			} else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".gif")) {
				try {
					String file = new URL(url.toLowerCase()).getFile();
					int slash = file.lastIndexOf("/"); 
					if (slash == -1) {
						slash = file.lastIndexOf("\\");
					}
					if (slash != -1) {
						file = file.substring(slash+1);
					}
					result = "img/" + file;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			} else if (url.contains("#")) {
				// A link with a fragment becomes the bare fragment, so p.html#sec2 becomes #sec2.
				result = url.substring(url.indexOf("#"));
			} else {
				result = super.makeLocalLink(url, base);
			}
			processedLinks.put(url, result);
		}
		return result;
	}

	private String getHost() {
		if (this.host == null) {
			try {
				String host = new URL(getSource()).getHost();
				if (host.startsWith("www.")) {
					host = host.substring(4);
				}
				this.host = host;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return this.host;
	}

	/**
	 * Copied and adapted from @see org.htmlparser.parserapplications.SiteCapturer#process(NodeFilter)
	 */
    @Override
	protected void process(NodeFilter filter)
        throws
            ParserException
    {
        int size;
        String page;
        File file;
        File dir;
        File missing;
        String content;
        NodeList list;
        MetaTag robots;

        page = (String)mPages.remove (0);
        System.out.println("processing " + page);
        mFinished.add (page);
        try
        {
            // The queue length is recorded so that links added while parsing this page can be
            // dropped for nofollow.
            size = mPages.size ();
            mParser.setURL(page);
            try
            {
                // warp the elements in a node list
                // as extract all chokes on remote nodes (parser not reset to local mode)
                list = new NodeList();
                for (NodeIterator e = mParser.elements(); e.hasMoreNodes(); )
                    list.add(e.nextNode());
            }
            catch (EncodingChangeException ece)
            {
                // have to reset the parser
                mParser.reset();
                list = new NodeList();
                for (NodeIterator e = mParser.elements(); e.hasMoreNodes(); )
                    list.add(e.nextNode());
            }
            // get the robot information for the page
            NodeList robotNodes = list.extractAllNodesThatMatch (new AndFilter (new NodeClassFilter (MetaTag.class), new HasAttributeFilter ("name", "robots")), true);
            if (0 != robotNodes.size ())
            {
                robots = (MetaTag)robotNodes.elementAt (0);
                content = robots.getAttribute ("content").toLowerCase ();
                if ((-1 != content.indexOf ("none")) || (-1 != content.indexOf ("nofollow")))
                {
                    // don't spider this page
                    // there doesn't seem to be a way to cleanly remove links
                    // so remove any links thrown
                    while (mPages.size () > size)
                        mPages.remove (size);
                }
                if ((-1 != content.indexOf ("none")) || (-1 != content.indexOf ("noindex")))
                    // don't save this page
                    return;
            }
            // rip out what we don't want
            if (null != filter)
                list.keepAllNodesThatMatch (filter, true);
            // save it away
            file = new File (getTarget (), makeLocalLink (page , "")); // no base as page is not absolute
            dir = file.getParentFile ();
            if (!dir.exists ())
                dir.mkdirs ();
            else
                if (!dir.isDirectory ())
                {
                    // If a file already occupies the directory path, the page goes into a sibling
                    // "<name>.content" directory.
                    missing = new File (dir.getParentFile (), dir.getName() + ".content");
                    if (!missing.exists ())
                        missing.mkdirs ();
                    file = new File (missing, file.getName ());
                }
            try
            {
            	StringBuilder  contentBuffer = new StringBuilder();
                for (int i = 0; i < list.size (); i++)
                	contentBuffer.append(list.elementAt (i).toHtml());
                IOFacade.resourceToFile(contentBuffer.toString(), file);
            }
            catch (Exception e)
            {
                e.printStackTrace ();
            }
        }
        catch (ParserException pe)
        {
            // catch this in case the title or link couldn't be scanned
            // it or the robots tag could be missing
            // that way incomplete pages can be recaught on the next attempt
            // and flagged as an error
            String message = pe.getMessage ();
            if ((null != message) && message.endsWith ("does not contain text"))
            {
                // The page is queued as an image unless it was already copied. Removing it from
                // the finished list lets it be tried again.
                if (!(mCopied.contains (page) || mImages.contains (page)))
                    mImages.add (page); // could be an image
                mFinished.remove (page);  // retry
            }
            else
                throw pe;
        }
    }
}

package priritec.gui.component.html;

import java.net.URL;

/**
 * A history of URL's which can be navigated in a circular fashion. The
 * history has a predefined capacity; once it is full, recording a new URL
 * overwrites an older one.
 */
public class UrlNavigationHistory
{
    /** The default capacity. */
    public static final int DEFAULT_CAPACITY = 20;
       
    /** The urls. */
    private final URL[] urls;
    
    /** The current index. */
    private int currentIndex;
    
    /** The last index. */
    private int lastIndex;
   
    /**
     * Instantiates an UrlNavigationHistory with a default capacity of 20
     * UrlS.
     */
    public UrlNavigationHistory()
    {
        this(DEFAULT_CAPACITY);
    }
    
    /**
     * Creates an UrlNavigationHistory with the length given.
     * 
     * @param capacity the capacity.
     */
    public UrlNavigationHistory(int capacity)
    {
        super();
        currentIndex = -1;
        lastIndex = -1;
        // Capacity must be at least 1: with a zero-length array recordNavigation indexes out of
        // bounds, and a negative capacity throws NegativeArraySizeException.
        urls = new URL[capacity];
    }
    
    public String buildHistoryString()
    {
        // Lists slots 0 through lastIndex in array order, which after wrapping is not
        // chronological. An empty history gives an empty string.
        return buildHistoryString(0, getLastIndex());
    }
    
    public String buildHistoryString(int fromIndex, int toIndex)
    {
        String returnStr = "";
        int currentIndex = getCurrentIndex();
        // Indices are not checked against the capacity. Each line is index, marker and URL, with
        // "*" marking the current slot, e.g. "3.* " before the current URL.
        for (int i = fromIndex; i <= toIndex; i++) {
            if (i == currentIndex) {
                returnStr = new StringBuffer(returnStr).append(i).append(
                    ".* ").append(urls[i]).append("\n").toString();
            }
            else {
                returnStr = new StringBuffer(returnStr).append(i).append(
                    ".  ").append(urls[i]).append("\n").toString();
            }

        }
        return returnStr;
    }
    
    /**
     * Returns current URL.
     * 
     * @return the current URL.
     */
    public URL getCurrentUrl()
    {
        int currentIndex = getCurrentIndex();
        // null until the first URL is recorded.
        return currentIndex == -1 ? null : urls[currentIndex];
    }
    
    /**
     * Returns the next URL.
     * 
     * @param locate if true, the current index of this object is incremented
     *   to point to the one returned.
     * @return the next URL.
     */
    public URL getNextUrl(boolean locate)
    {
        int nextIndex = 0; 
        if (!isNextAllowed()) {
            return null;
        }
        nextIndex = getNextIndex();
        if (locate) {
            setCurrentIndex(nextIndex);
        }
        return urls[nextIndex];
    }
    
    /**
     * Returns the previous URL.
     * 
     * @param locate if true, the current index of this object is decremented
     *   to point to the one returned.
     * @return the previous URL.
     */
    public URL getPreviousUrl(boolean locate)
    {
        int previousIndex = 0;
        if (!isPreviousAllowed()) {
            return null;
        }
        previousIndex = getPreviousIndex();
        if (locate) {
            setCurrentIndex(previousIndex);
        }
        return urls[previousIndex];
    }
    
    /**
     * Indicates whether navigating to the next URL is valid or not, 
     * depending on the state of the current URL pointer.
     * 
     * @return true if the next URL is allowed.
     */
    public boolean isNextAllowed()
    {
        return getCurrentIndex() != getLastIndex();
    }
    
    /**
     * Indicates whether navigating to the previous URL is valid or not, 
     * depending on the state of the current URL pointer.
     * 
     * @return true if the previous URL is allowed.
     */
    public boolean isPreviousAllowed()
    {
        int previousIndex = getPreviousIndex();
        // Going back stops at a null slot, or before wrapping onto the newest entry, so at most
        // capacity - 1 steps back are possible. With capacity 3, recording A, B, C, D leaves [D,
        // B, C] with current and last at 0. Back reaches C, then B, then stops because slot 0 is
        // last. Recording null also ends backward travel at that slot.
        return (urls[previousIndex] != null
				&& previousIndex != getLastIndex());
    }
    
    /**
     * Records the URL given in this object, incrementing the pointer after
     * performing the operation.
     * 
     * @param newUrl the URL to be recorded.
     */
    public void recordNavigation(URL newUrl)
    {
        // Writes after the current slot, not after the last. Recording after going back makes this
        // the last entry, and the forward entries are cleared.
        int nextIndex = getNextIndex();
        if (getCurrentIndex() != getLastIndex()) {
            for (int i = nextIndex; i != getLastIndex(); i = (i + 1) % urls.length) {
                urls[(i + 1) % urls.length] = null;
            }
        }
        urls[nextIndex] = newUrl;
        setLastIndex(nextIndex);
        setCurrentIndex(nextIndex);
    }

    private int getCurrentIndex()
    {
        return currentIndex;
    }
    
    private int getLastIndex()
    {
        return lastIndex;
    }

    
    private int getNextIndex()
    {
        int localCurrentIndex = getCurrentIndex() + 1;
        // Wraps: with capacity 20, current 19 gives 0.
        return localCurrentIndex >= urls.length ? 0 : localCurrentIndex;
    }
    
    private int getPreviousIndex()
    {
        int localCurrentIndex = getCurrentIndex() - 1;
        // Current 0 and the initial -1 both give capacity - 1.
        return localCurrentIndex < 0 ? urls.length - 1 : localCurrentIndex;
    }

    private void setCurrentIndex(int currentIndex)
    {
        this.currentIndex = currentIndex;
    }
    
    /**
     * Sets the last index.
     * @param lastIndex the last index to set.
     */
    private void setLastIndex(int lastIndex)
    {
        this.lastIndex = lastIndex;
    }
    
}

// Stand-in for the air between the phone and the devices: the simulated devices that are in range
// now. The start and the tests fill it; it is empty by default.
package simradio;

import java.util.ArrayList;
import java.util.List;

public class Radio {

    /** Told when a device leaves range, so that a link to it drops. */
    public interface LinkObserver {
        void outOfRange(SimulatedPrimo device);
    }

    private static final List<SimulatedPrimo> inRange = new ArrayList<>();
    private static LinkObserver linkObserver;

    public static synchronized void add(SimulatedPrimo device) {
        inRange.add(device);
    }

    public static void remove(SimulatedPrimo device) {
        synchronized (Radio.class) {
            inRange.remove(device);
        }
        if (linkObserver != null) {
            linkObserver.outOfRange(device);
        }
    }

    public static synchronized void clear() {
        inRange.clear();
    }

    public static synchronized List<SimulatedPrimo> inRange() {
        return new ArrayList<>(inRange);
    }

    public static synchronized boolean isInRange(SimulatedPrimo device) {
        return inRange.contains(device);
    }

    public static void setLinkObserver(LinkObserver observer) {
        linkObserver = observer;
    }
}

// Stand-in for the Rigablue BLE library, which no registry here serves: a scan request, the
// service UUIDs a device must advertise and how long to scan.
package com.rigado.rigablue;

public class RigDeviceRequest {

    final String[] uuids;
    final int timeout;
    IRigLeDiscoveryManagerObserver observer;

    public RigDeviceRequest(String[] uuids, int timeout) {
        this.uuids = uuids;
        this.timeout = timeout;
    }

    public void setObserver(IRigLeDiscoveryManagerObserver observer) {
        this.observer = observer;
    }
}

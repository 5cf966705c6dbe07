package cfca.mobile.scap;

/**
 * A stand-in for a certificate kept by the CFCA SDK (see SCAP): its serial number.
 */
public class CFCACertificate {

    private final String serialNumber;

    public CFCACertificate(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}

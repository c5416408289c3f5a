/*
 * Holds an art entry's id, name, head id and SECLevel as plain fields, with accessors that pass
 * values through unchanged.
 */
package cn.com.jalnenex;

public class ArtInfo {
    String ArtHeadId;
    short ArtID;
    String ArtName;
    /**
     * SECLevel is a short, as in ArtModelInfo, so values move between the two classes without a
     * cast.
     */
    short SECLevel;

    public String getArtHeadId() {
        return this.ArtHeadId;
    }

    public short getArtID() {
        return this.ArtID;
    }

    public String getArtName() {
        return this.ArtName;
    }

    public short getSECLevel() {
        return this.SECLevel;
    }

    public void setArtHeadId(String artHeadId) {
        this.ArtHeadId = artHeadId;
    }

    public void setArtID(short artID) {
        this.ArtID = artID;
    }

    public void setArtName(String artName) {
        this.ArtName = artName;
    }

    public void setSECLevel(short secLevel) {
        this.SECLevel = secLevel;
    }
}

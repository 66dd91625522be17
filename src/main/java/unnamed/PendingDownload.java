package unnamed;

/** A media file of an interactive PDF page still to be fetched: from where, to which file, for which page (counted from 1). */
public class PendingDownload {
    private final String url;
    private final String targetFile;
    private final int pageNo;

    public PendingDownload(String url, String targetFile, int pageNo) {
        this.url = url;
        this.targetFile = targetFile;
        this.pageNo = pageNo;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFile() {
        return targetFile;
    }

    public int getPageNo() {
        return pageNo;
    }
}

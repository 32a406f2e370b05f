// Backend stand-in (own code): the media host's downloads for the offline cache. The media files
// under data/files are served again here, after the delay the request names in "wait" (ms), the way
// a busy media server is slow to answer, and from the byte the Range header asks for.
package stub.server;

public class DownloadRoutes implements BackendStub.Routes {

    @Override
    public void register(final BackendStub stub) {
        stub.on(DataRoutes.MEDIA, "/download/video/sample.mp4", request -> {
            try {
                Thread.sleep(Math.max(0, request.intParam("wait", 0)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return BackendStub.Reply.file(stub.file("video/sample.mp4"), request.range);
        });
    }
}

/*
 * The second step after PageFetchTask. It re-points the loader's stored HttpGet at the given URL,
 * sends it through the stored client, and reads the JSON reply for type 17, 14 or 6. Type 17
 * finishes by posting to resultHandler, while types 14 and 6 hand the address, index and type to
 * applyResource. On an I/O failure each of these reports the same way with an empty address or
 * failure. Other types and protocol errors end without reporting anything.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.os.Message;

import com.m1905.mobile.videopolymerization.dao.FunshionDetail;
import com.m1905.mobile.videopolymerization.dao.HuNanTVDetail;
import com.m1905.mobile.videopolymerization.dao.LeTVDetail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.client.ClientProtocolException;

/**
 * Requests a resolved address with the loader's existing client and hands the result back.
 */
class UrlFetchTask implements Runnable {
    final VideoLoader loader;
    final int type;
    final String url;
    /**
     * Not used here except to be passed on to applyResource.
     */
    final int index;

    UrlFetchTask(VideoLoader videoloader, String url, int type, int index)
    {
        this.loader = videoloader;
        this.url = url;
        this.type = type;
        this.index = index;
    }

    @Override
    public void run()
    {
        // Needs the httpGet and httpClient that PageFetchTask stored. setURI keeps the request's
        // earlier headers, including the cookie.
        loader.httpGet.setURI(URI.create(url));
        Message message = new Message();
        try
        {
            loader.httpResponse = loader.httpClient.execute(loader.httpGet);
            loader.httpEntity = loader.httpResponse.getEntity();
            loader.inputStream = loader.httpEntity.getContent();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(loader.inputStream));
            String s = null;
            StringBuffer stringbuffer = new StringBuffer();
            do
            {
                s = bufferedreader.readLine();
                if (s != null)
                {
                    stringbuffer.append(s);
                } else
                {
                    s = stringbuffer.toString();
                    if (s != null)
                    {
                        // Unlike PageFetchTask's type 11, every case here parses extractJson's
                        // output.
                        s = loader.extractJson(s);
                        switch (type)
                        {
                        // Any other type returns without posting anything.
                        default:
                            return;

                        // Type 17 ends the chain: it records statusCode "17", cancels the timeout
                        // and stores info as the normal address.
                        case 17: // '\021'
                            loader.statusCode = "17";
                            loader.cancelTimeout();
                            HuNanTVDetail hunantvdetail = DetailParser2.parseHuNanTVDetail(s);
                            if (hunantvdetail != null)
                            {
                                loader.resource.setNormal(hunantvdetail.getInfo());
                                message.what = 1;
                                loader.resultHandler.sendMessage(message);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        case 14: // '\016'
                            loader.statusCode = "14";
                            FunshionDetail funshiondetail = DetailParser2.parseFunshionDetail(s);
                            // Takes the first URL of the first playlist entry. A null or empty
                            // level breaks to the final return, and nothing is reported for that
                            // index.
                            if (funshiondetail != null && funshiondetail.getPlaylist() != null && !funshiondetail.getPlaylist().isEmpty() && funshiondetail.getPlaylist().get(0).getUrls() != null && !funshiondetail.getPlaylist().get(0).getUrls().isEmpty())
                            {
                                s = funshiondetail.getPlaylist().get(0).getUrls().get(0);
                                loader.applyResource(index, type, s);
                                return;
                            }
                            break;

                        case 6: // '\006'
                            // The reply's location becomes the address for this index. A null
                            // parse likewise breaks out with nothing reported.
                            LeTVDetail letvdetail = DetailParser2.parseLeTVDetail(s);
                            if (letvdetail != null)
                            {
                                s = letvdetail.getLocation();
                                loader.applyResource(index, type, s);
                                return;
                            }
                            break;
                        }
                        return;
                    }
                    break;
                }
            } while (true);
        }
        catch (ClientProtocolException clientprotocolexception)
        {
            clientprotocolexception.printStackTrace();
            return;
        }
        catch (IOException ioexception)
        {
            // On a read or connection error, types 6 and 14 still pass an empty address for their
            // index to applyResource, and type 17 posts failure.
            switch (type)
            {
            default:
                break;

            case 6: // '\006'
                loader.statusCode = "6";
                loader.applyResource(index, type, "");
                break;

            case 17: // '\021'
                loader.statusCode = "17";
                message.what = 0;
                loader.resultHandler.sendMessage(message);
                break;

            case 14: // '\016'
                loader.statusCode = "14";
                loader.applyResource(index, type, "");
                break;
            }
            ioexception.printStackTrace();
        }
    }
}

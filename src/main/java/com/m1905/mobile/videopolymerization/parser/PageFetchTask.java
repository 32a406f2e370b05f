/*
 * A Runnable that fetches one source page for a VideoLoader, pulls the JSON out of it and branches
 * on the numeric source type. It builds a fresh HttpGet and client and stores them, with the
 * response, entity and stream, in the loader's fields. UrlFetchTask reuses loader.httpGet and
 * loader.httpClient, so it can only work after this task has set them. Single-step types write
 * into loader.resource, cancel the timeout and post what 1 to resultHandler. Two-step types fill
 * loader.playUrls and call startResolve instead, and a failed parse posts what 0.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.os.Message;

import com.m1905.mobile.videopolymerization.dao.CNTVDetail;
import com.m1905.mobile.videopolymerization.dao.FunshionSource;
import com.m1905.mobile.videopolymerization.dao.HuNanTVSource;
import com.m1905.mobile.videopolymerization.dao.IFengDetail;
import com.m1905.mobile.videopolymerization.dao.IQiYiDetail;
import com.m1905.mobile.videopolymerization.dao.LeTVResource;
import com.m1905.mobile.videopolymerization.dao.SohuDetail;
import com.m1905.mobile.videopolymerization.dao.TudouDetail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ProxySelector;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * Downloads a source page and resolves the play address according to the source type.
 */
class PageFetchTask implements Runnable {
    final VideoLoader loader;
    final String url;
    /**
     * The source type as decimal text; run parses it with Integer.parseInt, so a non-numeric value
     * throws NumberFormatException out of run.
     */
    final String type;

    PageFetchTask(VideoLoader videoloader, String url, String type)
    {
        this.loader = videoloader;
        this.url = url;
        this.type = type;
    }

    @Override
    public void run()
    {
        // The request and client live on the loader rather than in locals, so the second step can
        // re-point this same request with setURI and send it through this same client.
        loader.httpGet = new HttpGet(url);
        DefaultHttpClient client = new DefaultHttpClient();
        // The platform's DefaultHttpClient routes through the system proxy settings; the served
        // library's does so with this planner.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
                ProxySelector.getDefault()));
        loader.httpClient = client;
        // Set on the client's parameters, so this mobile browser user-agent string goes with every
        // request the client sends, including the second step's.
        loader.httpClient.getParams().setParameter("http.useragent", "Mozilla/5.0 (Linux; Android 5.0.1; GT-I9508 Build/LRX22C; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.121 Mobile Safari/537.36");
        // Because the second step reuses this HttpGet, the cookie header set here is sent on that
        // request too.
        loader.httpGet.setHeader("Cookie", loader.cookie);
        try
        {
            loader.httpResponse = loader.httpClient.execute(loader.httpGet);
            loader.httpEntity = loader.httpResponse.getEntity();
            loader.inputStream = loader.httpEntity.getContent();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(loader.inputStream));
            String s = null;
            StringBuffer stringbuffer = new StringBuffer();
            // Lines are appended without separators, so line breaks are dropped. The else branch
            // runs once, at end of stream, and leaves the loop by a return.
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
                        // extractJson gets the whole page; its result feeds every case except 11,
                        // which works on the raw text instead.
                        String json = loader.extractJson(s);
                        // One Message serves every branch: what 1 tells resultHandler the address
                        // is ready, what 0 that this source failed.
                        Message message = new Message();
                        switch (Integer.parseInt(type))
                        {
                        default:
                            break;

                        // Type 17 leaves statusCode and the timeout untouched. It hands the first
                        // mp4 address to UrlFetchTask, which reads the real address from it.
                        case 17: // '\021'
                            HuNanTVSource hunantvsource = DetailParser2.parseHuNanTVSource(json);
                            // The emptiness check keeps get(0) from throwing; an empty mp4 list is
                            // reported as failure instead.
                            if (hunantvsource != null && hunantvsource.getData() != null && hunantvsource.getData().getMp4Url() != null && !hunantvsource.getData().getMp4Url().isEmpty())
                            {
                                s = hunantvsource.getData().getMp4Url().get(0);
                                loader.startResolve(s, 17, 1);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 24 parses the same source as 17 but records statusCode "24"; its
                        // second step is type 17's.
                        case 24: // '\030'
                            loader.statusCode = "24";
                            HuNanTVSource hunantvsource1 = DetailParser2.parseHuNanTVSource(json);
                            if (hunantvsource1 != null && hunantvsource1.getData() != null && hunantvsource1.getData().getMp4Url() != null && !hunantvsource1.getData().getMp4Url().isEmpty())
                            {
                                s = hunantvsource1.getData().getMp4Url().get(0);
                                loader.startResolve(s, 17, 1);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 16 is single-step: it records statusCode, calls cancelTimeout
                        // before parsing, and stores the video URL as the normal address.
                        case 16: // '\020'
                            loader.statusCode = "16";
                            loader.cancelTimeout();
                            CNTVDetail cntvdetail = DetailParser2.parseCNTVDetail(json);
                            if (cntvdetail != null)
                            {
                                loader.resource.setNormal(cntvdetail.getVideo().getUrl());
                                message.what = 1;
                                loader.resultHandler.sendMessage(message);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 20 needs a non-null http address on the first mp4 entry. Anything
                        // less counts as failure, and the timeout keeps running. Its one address
                        // is resolved as type 14's playlist for all three qualities.
                        case 20: // '\024'
                            loader.statusCode = "20";
                            FunshionSource funshionsource = DetailParser2.parseFunshionSource(json);
                            if (funshionsource != null && funshionsource.getMp4() != null && !funshionsource.getMp4().isEmpty() && funshionsource.getMp4().get(0).getHttp() != null)
                            {
                                s = funshionsource.getMp4().get(0).getHttp();
                                loader.playUrls[0] = loader.playUrls[1] = loader.playUrls[2] = s;
                                loader.startResolve(s, 14, 1);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 6 builds three addresses from one format template, inserting the
                        // normal, high and super paths after the fixed host and before the fixed
                        // query parameters. For example, a normal path "/v?id=7" gives the host,
                        // then "/v?id=7", then "&format=1&sign=mb...". Since the template goes on
                        // with "&", each path must already carry a query.
                        case 6: // '\006'
                            loader.statusCode = "6";
                            LeTVResource letvresource = DetailParser2.parseLeTVResource(json);
                            if (letvresource != null)
                            {
                                loader.status = 100;
                                s = String.format("http://g3.letv.cn%s&format=1&sign=mb&dname=mobile&expect=3&p1=0&p2=00&p3=002&tag=mobile", new Object[] {
                                    letvresource.getNormal()
                                });
                                String highUrl = String.format("http://g3.letv.cn%s&format=1&sign=mb&dname=mobile&expect=3&p1=0&p2=00&p3=002&tag=mobile", new Object[] {
                                    letvresource.getHight()
                                });
                                // The parsed JSON is no longer needed, so the json variable is
                                // reused to hold the super-quality address.
                                json = String.format("http://g3.letv.cn%s&format=1&sign=mb&dname=mobile&expect=3&p1=0&p2=00&p3=002&tag=mobile", new Object[] {
                                    letvresource.getSuper_()
                                });
                                loader.playUrls[0] = s;
                                loader.playUrls[1] = highUrl;
                                loader.playUrls[2] = json;
                                // Status is already 100 here, before the second step runs. Only
                                // playUrls[0] is resolved now, with type 6 itself as the resolve
                                // type and index 1.
                                loader.startResolve(loader.playUrls[0], Integer.parseInt(type), 1);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 19 is single-step like 16, taking videoplayurl as the normal
                        // address.
                        case 19: // '\023'
                            loader.statusCode = "19";
                            loader.cancelTimeout();
                            IFengDetail ifengdetail = DetailParser2.parseIFengDetail(json);
                            if (ifengdetail != null)
                            {
                                loader.resource.setNormal(ifengdetail.getVideoplayurl());
                                message.what = 1;
                                loader.resultHandler.sendMessage(message);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 5 stores aid, vid and site in the resource instead of an address,
                        // and needs getData() to be non-null.
                        case 5: // '\005'
                            loader.statusCode = "5";
                            loader.cancelTimeout();
                            SohuDetail sohudetail = DetailParser2.parseSohuDetail(json);
                            if (sohudetail != null && sohudetail.getData() != null)
                            {
                                loader.resource.setAid(sohudetail.getData().getAid());
                                loader.resource.setVid(sohudetail.getData().getVid());
                                loader.resource.setSite(sohudetail.getData().getSite());
                                message.what = 1;
                                loader.resultHandler.sendMessage(message);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 4 is single-step and needs a non-null server value, which becomes
                        // the normal address.
                        case 4: // '\004'
                            loader.statusCode = "4";
                            loader.cancelTimeout();
                            TudouDetail tudoudetail = DetailParser2.parseTudouDetail(json);
                            if (tudoudetail != null && tudoudetail.getServer() != null)
                            {
                                loader.resource.setNormal(tudoudetail.getServer());
                                message.what = 1;
                                loader.resultHandler.sendMessage(message);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 14 takes up to three mp4 entries. Entry 0 must have an http
                        // address, while entries 1 and 2 fill playUrls[1] and [2] only when
                        // present. With two entries, playUrls[2] keeps whatever it held before,
                        // and a null getHttp() on entry 1 or 2 is stored as is. Type 14 sets no
                        // statusCode and does not cancel the timeout.
                        case 14: // '\016'
                            FunshionSource funshionsource1 = DetailParser2.parseFunshionSource(json);
                            if (funshionsource1 != null && funshionsource1.getMp4() != null && !funshionsource1.getMp4().isEmpty() && funshionsource1.getMp4().get(0).getHttp() != null)
                            {
                                s = funshionsource1.getMp4().get(0).getHttp();
                                loader.playUrls[0] = s;
                                if (funshionsource1.getMp4().size() > 1 && funshionsource1.getMp4().get(1) != null)
                                {
                                    loader.playUrls[1] = funshionsource1.getMp4().get(1).getHttp();
                                }
                                if (funshionsource1.getMp4().size() > 2 && funshionsource1.getMp4().get(2) != null)
                                {
                                    loader.playUrls[2] = funshionsource1.getMp4().get(2).getHttp();
                                }
                                loader.startResolve(loader.playUrls[0], Integer.parseInt(type), 1);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;

                        // Type 11 ignores extractJson's result. It strips the JSONP wrapper from
                        // the raw page, parses that, sets status 100 and stores the m3u address.
                        case 11: // '\013'
                            loader.statusCode = "11";
                            loader.cancelTimeout();
                            s = loader.stripJsonp(s);
                            IQiYiDetail iqiyidetail = DetailParser2.parseIQiYiDetail(s);
                            if (iqiyidetail != null && iqiyidetail.getData() != null)
                            {
                                loader.status = 100;
                                loader.resource.setNormal(iqiyidetail.getData().getM3u());
                                message.what = 1;
                                loader.resultHandler.sendMessage(message);
                                return;
                            }
                            message.what = 0;
                            loader.resultHandler.sendMessage(message);
                            return;
                        }
                        // Reached only through default, so an unknown type posts nothing.
                        return;
                    }
                    break;
                }
            } while (true);
        }
        catch (ClientProtocolException clientprotocolexception)
        {
            // Protocol and I/O errors are only printed. No message reaches resultHandler and
            // statusCode is left as it was.
            clientprotocolexception.printStackTrace();
            return;
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }
}

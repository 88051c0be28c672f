/*
 * Parses XML forum replies with a SAX handler into a list of sytaria objects, stored on the shared
 * engineResponse; the constructor ignores params and passes no converter.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Response;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public abstract class XmlForumCallback extends EngineHttpCallback {

    public XmlForumCallback(String method, Object[] params, ForumStatus forumStatus) {
        super(method, forumStatus, null);
    }

    @Override
    public final void handleResponse(Response response) {
        EngineResponse engineResult = engineResponse;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            // keep external entities from being resolved where the parser allows it
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (Exception ignored) {
            }
            try {
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SytariaXmlHandler mySAXHandler = new SytariaXmlHandler(forumStatus);
            // The handler fills this same list during xr.parse, so it holds the results once parse
            // returns.
            ArrayList<Sytaria> resultArray = mySAXHandler.subforums;
            xr.setContentHandler(mySAXHandler);
            // The byte stream goes straight to the parser, without buffering the body as a string
            // first.
            xr.parse(new InputSource(response.body().byteStream()));

            // An empty sytaria list counts as failure, taking the message, reason and URL from
            // the handler.
            if (resultArray.size() > 0) {
                engineResult.setResponse(resultArray);
                engineResult.setSuccess(true);
            } else {
                engineResult.setErrorMessage(mySAXHandler.errorMessage);
                engineResult.setResultReason(mySAXHandler.resultReason);
                engineResult.setResultUrl(mySAXHandler.resultUrl);
                engineResult.setSuccess(false);
            }
            response.body().close();
        } catch (Exception e) {
            // Parser setup or parse failures report the exception's text as the error message, for
            // example a SAXParseException's description.
            engineResult.setErrorMessage(e.toString());
            engineResult.setSuccess(false);
        }
    }
}

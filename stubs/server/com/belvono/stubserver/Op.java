// Replacement of the app's backend (stub server): one operation, answering a request with a Reply.
package com.belvono.stubserver;

public interface Op {
    Reply handle(Req req) throws Exception;
}

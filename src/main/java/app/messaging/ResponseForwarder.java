/*
 * Bridges a net.garrobex ResponseListener to an r_2 subclass. It copies the body, code and request
 * tag of each Response into a new EngagementResult and passes it to b, where dispatchers such as
 * ResponseDispatcher route it by code.
 */
package app.messaging;

import com.evdenor.manager.r_2;
import net.garrobex.Response;
import net.garrobex.ResponseListener;

public final class ResponseForwarder implements ResponseListener {
    public final r_2 manager;

    public ResponseForwarder(r_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(Response response) {
        EngagementResult result = new EngagementResult();
        result.body = response.body;
        result.responseCode = response.responseCode;
        result.requestTag = response.requestTag;
        this.manager.b(result);
    }
}

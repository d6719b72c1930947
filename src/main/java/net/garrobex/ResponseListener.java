/*
 * Callback interface that is handed each finished request's Response.
 */
package net.garrobex;

public interface ResponseListener {

    void onResponse(Response response);
}

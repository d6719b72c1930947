/*
 * Holds one text payload as a plain String; convertToBO copies it unchanged into a new
 * CMSDraftJsDataBO, and the getter and setter read and write that same field.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO;

public class CMSDraftJsDataDTO {

	//-- API attributes

    private String mData;

	//-- BO Converter

    public CMSDraftJsDataBO convertToBO() {
        CMSDraftJsDataBO bo = new CMSDraftJsDataBO();

        bo.setData(mData);
        
        return bo;
    }

	//-- Getters & setters
	
    public String getData() {
        return mData;
    }

    public void setData(String pData) {
        mData = pData;
    }
	
}

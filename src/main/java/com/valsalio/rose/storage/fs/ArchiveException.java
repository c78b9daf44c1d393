/*
 * Unchecked exception that the zip and tar readers here throw, usually wrapping the IOException
 * that caused it.
 */
package com.valsalio.rose.storage.fs;

public class ArchiveException extends RuntimeException {
	public ArchiveException(String detailMessage){
        super(detailMessage);
    }

    public ArchiveException(Throwable throwable){
        super(throwable);
    }

    public ArchiveException(){
        super();
    }
}

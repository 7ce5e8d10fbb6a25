package com.ibm.rational.rpe.engine.load.driver;

import com.ibm.rational.rpe.api.docspec.RPEDataSource;
import com.ibm.rational.rpe.common.utils.RPEException;
import com.ibm.rational.rpe.engine.data.execution.ExecutionToken;
import com.ibm.rational.rpe.engine.load.LoadSession;

public interface ILoadDriver {

	public void initialize(LoadSession loadSession, RPEDataSource dataSource);

	/**
	 * The URL that asks the data source for the data of this token.
	 */
	public String getRequestURL(ExecutionToken token) throws RPEException;
}

/*
 * Holds the state of a load run: document specification, template, listener, tracing, URL
 * provider, per-driver tokens and work directories, a config per work directory, and files to
 * delete later. Only the data vehicle manager and the two internally built collections exist from
 * construction; every other field stays null until its setter runs. Temporary files are queued
 * with registerToBeRemovedFile and removed in one pass by cleanRegisteredFiles.
 */
package com.ibm.rational.rpe.engine.load;

import com.ibm.rational.rpe.api.docgen.mc.MCData;
import com.ibm.rational.rpe.api.docspec.RPEDocumentSpecification;
import com.ibm.rational.rpe.api.docspec.RPEListener;
import com.ibm.rational.rpe.common.template.model.Template;
import com.ibm.rational.rpe.common.utils.FileUtils;
import com.ibm.rational.rpe.common.utils.URLDataProvider;
import com.ibm.rational.rpe.engine.core.executor.ext.TraceUtil;
import com.ibm.rational.rpe.engine.data.execution.ExecutionToken;
import com.ibm.rational.rpe.engine.load.driver.ILoadDriver;
import com.ibm.rational.rpe.engine.load.vehicle.DataVehicleManager;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoadSession {
	
	/**
	 * Created in the constructor, so getDataVehicleManager never returns null, and no setter
	 * replaces it.
	 */
	private DataVehicleManager dataVehicleManager = null;
	
	private RPEListener listener = null;
	
	private RPEDocumentSpecification docspec = null;

	private Template template = null;
	
	/**
	 * Null until setDriverTokensMap; the setter stores the caller's map itself, so later changes
	 * to it show here.
	 */
	private Map<ILoadDriver, List<ExecutionToken>> driverTokensMap = null;
	
	private Map<ILoadDriver, String> workDirMap = null;

	/**
	 * Registering the same work directory again replaces its config; an unregistered directory
	 * looks up as null.
	 */
	private Map<String, String> configWorkdirMap = new HashMap<String, String>();
	
	private URLDataProvider urlDataProvider = null;
	
	private TraceUtil trace = null;
	
	private String mockupXMLPath = null;
	
	/**
	 * A set, so registering the same file twice queues a single deletion.
	 */
	private Set<File> toBeRemovedFiles = new HashSet<File>();

	private MCData mcdata = null;
		
	
	
	public MCData getMcdata() {
		return mcdata;
	}

	public void setMcdata(MCData mcdata) {
		this.mcdata = mcdata;
	}

	public String getConfigForWorkdir(String workdir){
		return configWorkdirMap.get(workdir);
	}
	
	public void registerConfigForWorkdir(String workdir, String config){
		configWorkdirMap.put(workdir, config);
	}
	
	public String getMockupXMLPath() {
		return mockupXMLPath;
	}

	public void setMockupXMLPath(String mockupXMLPath) {
		this.mockupXMLPath = mockupXMLPath;
	}

	public LoadSession(){
		dataVehicleManager = new DataVehicleManager();
	}
	
	public URLDataProvider getUrlDataProvider()
	{
		return urlDataProvider;
	}

	public void setUrlDataProvider(URLDataProvider urlDataProvider)
	{
		this.urlDataProvider = urlDataProvider;
	}

	public RPEDocumentSpecification getDocspec() {
		return docspec;
	}

	public void setDocspec(RPEDocumentSpecification docspec) {
		this.docspec = docspec;
	}
	
	public void setTemplate(Template template){
		this.template = template;
	}
	
	public Template getTemplate(){
		return template;
	}
	public RPEListener getListener() {
		return listener;
	}

	public void setListener(RPEListener listener) {
		this.listener = listener;
	}

	public DataVehicleManager getDataVehicleManager() {
		return dataVehicleManager;
	}

	public Map<ILoadDriver, String> getWorkDirMap() {
		return workDirMap;
	}

	public void setWorkDirMap(Map<ILoadDriver, String> workDirMap) {
		this.workDirMap = workDirMap;
	}

	public Map<ILoadDriver, List<ExecutionToken>> getDriverTokensMap() {
		return driverTokensMap;
	}

	public void setDriverTokensMap(
			Map<ILoadDriver, List<ExecutionToken>> driverTokensMap) {
		this.driverTokensMap = driverTokensMap;
	}

	public TraceUtil getTrace() {
		return trace;
	}

	public void setTrace(TraceUtil trace) {
		this.trace = trace;
	}
	
	public void registerToBeRemovedFile(File f){
		toBeRemovedFiles.add(f);
	}
	
	/**
	 * Missing paths are skipped, directories go through FileUtils.deleteDirectory and regular
	 * files through File.delete, whose boolean result is ignored. The set is not emptied, so a
	 * repeat call rechecks each path and skips those already gone.
	 */
	public void cleanRegisteredFiles(){
		for(File f : toBeRemovedFiles){
			if(f.exists()){
				if(f.isDirectory()){
					FileUtils.deleteDirectory(f);
				} else
					if(f.isFile()){
						f.delete();
				}
			}
		}
	}
}

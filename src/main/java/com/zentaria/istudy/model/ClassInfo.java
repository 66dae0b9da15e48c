/*
 * Carries a class name and its officers' names and phones as fourteen strings set once by the
 * constructor; there are no setters, so the getters always return the values passed at
 * construction.
 */
package com.zentaria.istudy.model;

/**
 * The class and its officers with their phones (selectClassInfo).
 */
public final class ClassInfo {
	private String className;
	private String monitor;
	/**
	 * Each officer who has a phone field has it right after the name: monitor, subMonitor, studyMg
	 * and orgMg; chairman, subChairman, minister, subMinister and worker have no phone field.
	 */
	private String monitorPhone;
	private String subMonitor;
	private String subMonitorPhone;
	private String studyMg;
	private String studyMgPhone;
	private String orgMg;
	private String orgMgPhone;
	private String chairman;
	private String subChairman;
	private String minister;
	private String subMinister;
	private String worker;

	/**
	 * All fourteen parameters are Strings, so a swapped pair, such as a name and its phone, still
	 * compiles; callers must pass them in exactly this order.
	 */
	public ClassInfo(String className, String monitor, String monitorPhone, String subMonitor,
			String subMonitorPhone, String studyMg, String studyMgPhone, String orgMg,
			String orgMgPhone, String chairman, String subChairman, String minister,
			String subMinister, String worker) {
		this.className = className;
		this.monitor = monitor;
		this.monitorPhone = monitorPhone;
		this.subMonitor = subMonitor;
		this.subMonitorPhone = subMonitorPhone;
		this.studyMg = studyMg;
		this.studyMgPhone = studyMgPhone;
		this.orgMg = orgMg;
		this.orgMgPhone = orgMgPhone;
		this.chairman = chairman;
		this.subChairman = subChairman;
		this.minister = minister;
		this.subMinister = subMinister;
		this.worker = worker;
	}

	public final String getClassName() {
		return className;
	}

	public final String getMonitor() {
		return monitor;
	}

	public final String getMonitorPhone() {
		return monitorPhone;
	}

	public final String getSubMonitor() {
		return subMonitor;
	}

	public final String getSubMonitorPhone() {
		return subMonitorPhone;
	}

	public final String getStudyMg() {
		return studyMg;
	}

	public final String getStudyMgPhone() {
		return studyMgPhone;
	}

	public final String getOrgMg() {
		return orgMg;
	}

	public final String getOrgMgPhone() {
		return orgMgPhone;
	}

	public final String getChairman() {
		return chairman;
	}

	public final String getSubChairman() {
		return subChairman;
	}

	public final String getMinister() {
		return minister;
	}

	public final String getSubMinister() {
		return subMinister;
	}

	public final String getWorker() {
		return worker;
	}
}

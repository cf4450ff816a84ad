/*
 * Starts and stops the job service inside the hosting module framework. On start it initializes
 * the database connection utility from the deployment descriptor, builds one JobServiceReceiver
 * carrying the Subject of the starting thread, asks it to clean the job database, then registers a
 * publisher bean and two service beans that share that receiver. Each bean's name is built from
 * its interface and this package. Stop unregisters the three names in reverse order of
 * registration. The nested interfaces hold the task type names, argument map keys, security
 * resource and action names, and property keys for the job service.
 */
package com.sun.hss.services.job;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.cacao.ObjectNameFactory;
import com.sun.hss.services.dbconnection.DBConnectionUtil;
import com.sun.hss.services.util.Utils;

import java.security.AccessController;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;
import javax.security.auth.Subject;

/**
 * The Job Service module.
 */
public final class JobServiceModule extends Module {
	// SCCS identification string
	protected static final String sccs_id = "@(#)JobServiceModule.java 1.42.2.3  05/02/24 SMI";

	/**
	 * Kept because start needs the descriptor twice: once to initialize the database utility and
	 * once to build the receiver.
	 */
	private final DeploymentDescriptor descriptor_;

	/**
	 * Stays null until start registers the job service bean. If start fails earlier, stop still
	 * passes the null name to unregisterMBean.
	 */
	private ObjectName jobServiceMBeanName_ = null;

	private ObjectName jobServiceDeployMBeanName_ = null;

	private ObjectName jobPublisherMBeanName_ = null;

	private static final Logger logger_ = Utils.getLogger();

	private static final String START_ERROR = "Cannot start the JobServiceModule from CACAO! ";

	/**
	 * Constructor.
	 * 
	 * @param DeploymentDescriptor
	 *            descriptor
	 */
	public JobServiceModule(DeploymentDescriptor descriptor) {
		super(descriptor);
		descriptor_ = descriptor;
	}

	/**
	 * Start the module.
	 */
	protected void start() {
		// Any exception from any step is logged as a warning and start returns normally. Beans
		// registered before the failing step stay registered, and later name fields stay null.
		try {
			// The Subject of the thread running start runs the plan engine's CLI.
			Subject rootSubject = Subject.getSubject(AccessController.getContext());
			// Runs before the receiver is built, so the database utility is initialized before
			// cleanJobDB is called.
			DBConnectionUtil.initialize(descriptor_);
			// A single receiver instance is handed to both the JobService and the JobServiceDeploy
			// beans, so both act on the same receiver.
			JobServiceReceiver receiver =
				new JobServiceReceiver(getMbs(), descriptor_, rootSubject);
			receiver.cleanJobDB();

			// The factory is keyed by this package's name, so all three beans get names in the
			// same domain. Each name is derived from its interface class with no instance key.
			ObjectNameFactory factory =
				new ObjectNameFactory(JobServiceMBean.class.getPackage().getName());
			jobPublisherMBeanName_ = factory.getObjectName(JobPublisherMBean.class, null);
			// Registered first of the three beans and unregistered last by stop.
			getMbs().registerMBean(new JobPublisher(), jobPublisherMBeanName_);
			jobServiceMBeanName_ = factory.getObjectName(JobServiceMBean.class, null);
			getMbs().registerMBean(new JobService(getMbs(), receiver), jobServiceMBeanName_);
			jobServiceDeployMBeanName_ =
				factory.getObjectName(JobServiceDeployMBean.class, null);
			getMbs().registerMBean(new JobServiceDeploy(getMbs(), receiver),
				jobServiceDeployMBeanName_);
		} catch (Exception e) {
			logger_.log(Level.WARNING, START_ERROR, e);
		}
	} // start

	/**
	 * Stop the module.
	 */
	protected void stop() {
		// Lists the names in reverse order of registration: deploy bean, then service bean, then
		// publisher.
		ObjectName[] names = { jobServiceDeployMBeanName_, jobServiceMBeanName_,
			jobPublisherMBeanName_ };
		for (int i = 0; i < names.length; i++) {
			// Each unregistration has its own try block, so one failure does not stop the rest. A
			// failure may be an unregistered bean or a null name left by an incomplete start, and
			// it is silently ignored.
			try {
				getMbs().unregisterMBean(names[i]);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Job type strings, one per kind of plan. DEFAULT_TASK_TYPE is the placeholder type value.
	 */
	public interface TASKS {
		public static final String OS_DEPLOY_TASK = "OSDeployPlan";
		public static final String OS_UNLOAD_TASK = "OSUnloadPlan";
		public static final String PKG_DEPLOY_TASK = "PkgDeployPlan";
		public static final String PKG_UNINSTALL_TASK = "PkgUninstallPlan";
		public static final String RA_PREP_TASK = "RAPrepPlan";
		public static final String LD_REG_TASK = "LDRegPlan";
		public static final String DISCO_TASK = "DiscoveryPlan";
		public static final String FW_TASK = "FWDeployPlan";
		public static final String RCMD_TASK = "RemoteCmdPlan";
		public static final String JOBDELETIONCMD_TASK = "JobDeletionCmdPlan";
		public static final String CREATE_DISTRO_TASK = "CreateDistroPlan";
		public static final String SERVER_RESET_TASK = "ServerResetPlan";
		public static final String CREATE_DISTRO_CD_TASK = "CreateDistroCDPlan";
		public static final String SERVER_POWER_OFF_TASK = "ServerPowerOffPlan";
		public static final String SERVER_POWER_ON_TASK = "ServerPowerOnPlan";
		public static final String SERVER_REFRESH_TASK = "ServerRefreshPlan";
		public static final String APP_DEPLOY_TASK = "AppDeployJobPlan";
		public static final String DEFAULT_TASK_TYPE = "N/A";
		public static final String SETAGENTIPCMD_TASK = "SetAgentIPJobPlan";
		public static final String REMOVESERVERCMD_TASK = "RemoveServerOSMJobPlan";
		public static final String REMOVESERVERCORECMD_TASK = "RemoveServerCoreJobPlan";
		public static final String ADDSERVEROSMCMD_TASK = "AddServerOSMJobPlan";
		public static final String SETAGENTIPCORECMD_TASK = "SetAgentIPCoreJobPlan";
		public static final String SETAGENTIPOSMCMD_TASK = "SetAgentIPOsmJobPlan";
		public static final String GE_CREATE_VERSION_TASK = "GECreateVersionPlan";
		public static final String GE_LOAD_SERVERS_TASK = "GELoadServersPlan";
		public static final String GE_UNLOAD_SERVERS_TASK = "GEUnloadServersPlan";
		public static final String DELETE_SERVER_TASK = "DeleteServerPlan";
		public static final String SET_GROUP_TASK = "SetGroupPlan";

		/**
		 * Keys for the per-target argument maps of a job. TARGET is the same key that
		 * Job.getTargets reads from each map.
		 */
		public interface KEYS {
			public static final String IP = "IP_ADDR";
			public static final String HOSTNAME = "HOSTNAME";
			public static final String HOST_ID = "HOST_ID";
			public static final String PACKAGE_ID = "PACKAGE_ID";
			public static final String PKG_LIST = "PKG_LIST";
			public static final String USER = "USER";
			public static final String PASS = "PASS";
			public static final String SCS_COMMAND = "FULL_CMD_STRING";
			public static final String TARGET = "TARGET";
			public static final String SERVER_URL = "SERVER_URL";
			public static final String PARM_FILE = "PARM_FILE";
			public static final String PARM_KEY = "PARM_KEY";
			public static final String SERVER_NAME = "SERVER_NAME";
			public static final String FORCE = "FORCE";
			public static final String JOBID_KEY = "JOBID_KEY";
			public static final String RCMD_KEY = "RCMD_KEY";
			public static final String JOBDELETIONCMD_KEY = "JOBDELETIONCMD_KEY";
			public static final String APPLIANCE_ID = "APPLIANCE_ID";
			public static final String SETAGENTIPCMD_KEY = "SETAGENTIPCMD_KEY";
			public static final String SCS_BASE = "SCS_BASE";
			public static final String SPS_BASE = "SPS_BASE";
			public static final String CACAO_BASE = "CACAO_BASE";
			public static final String CACAO_LIB = "CACAO_LIB";
			public static final String JDMK_BASE = "JDMK_BASE";
			public static final String APPDEPLOYINFRA_KEY = "APPDEPLOYINFRA_KEY";
			public static final String PKGDEPLOY_KEY = "PKGDEPLOY_KEY";
			public static final String PKGUNINSTALL_KEY = "PKGUNINSTALL_KEY";
			public static final String GE_CREATE_VERSION_KEY = "GE_CREATE_VERSION_KEY";
			public static final String GE_LOAD_SERVERS_KEY = "GE_LOAD_SERVERS_KEY";
			public static final String GE_UNLOAD_SERVERS_KEY = "GE_UNLOAD_SERVERS_KEY";
			public static final String DELETE_SERVERS_KEY = "DELETE_SERVERS_KEY";
			public static final String SET_GROUP_KEY = "SET_GROUP_KEY";
		}
	}// TASKS

	/**
	 * Resource and action names for access checks on job operations, plus the message used when a
	 * role lacks the needed action.
	 */
	public interface JSSecurity {
		/**
		 * The name of the resource for security in the context of Job
		 * Management.
		 * */
		static final String RESOURCE = "job";

		/** The read action on the <code>job</code> resource in the JAAS sense. */
		static final String ACTION_READ = "read";

		/** The write action on the <code>job</code> resource in the JAAS sense. */
		static final String ACTION_WRITE = "write";

		/**
		 * String message that denotes invalid role and/or action
		 * authorizations.
		 * */
		static final String ERROR = "Your current session role is not authorized to perform the role/user management operations. Please assume an appropriate role";
	}

	/**
	 * Names of configuration properties: the CLI credentials and CLI location, the sizes of the
	 * host-command and job thread pools, the chmod command and the temporary credential directory.
	 */
	public interface JSPropKeys {
		static final String CLI_USER = "cliUser";
		static final String CLI_PASS = "cliPass";
		static final String CLI = "cli";
		static final String HOST_THREAD_POOL_SIZE = "concurrentHostCmds";
		static final String JOB_THREAD_POOL_SIZE = "concurrentJobs";
		static final String CHMOD_CMD = "cmd.chmod";
		static final String TEMP_CRED_DIR = "cli.tmpdir";
	}
} // JobServiceModule

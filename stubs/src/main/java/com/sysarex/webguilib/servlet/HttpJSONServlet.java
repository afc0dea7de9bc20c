// Stand-in for the host platform (SQUANT): the base of its servlets, which answer the web GUI in JSON.

package com.sysarex.webguilib.servlet;

import java.io.IOException;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

@SuppressWarnings("serial")
public abstract class HttpJSONServlet extends HttpServlet {

	/** Answers the command, the last segment of the request's path. */
	protected abstract String execute(String command, Map<String, String[]> params, String body) throws Exception;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getPathInfo() == null ? "" : request.getPathInfo();
		String command = path.substring(path.lastIndexOf('/') + 1);
		String result;
		try {
			String body = request.getReader().lines().collect(Collectors.joining("\n"));
			result = execute(command, request.getParameterMap(), body);
		} catch (Exception e) {
			result = apiErrorJSON(e.getMessage(), e);
		}
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(result);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}

	protected String apiErrorJSON(String message, Exception e) {
		JSONObject error = new JSONObject();
		error.put("error", message);
		if (e != null && e.getCause() != null) {
			error.put("cause", e.getCause().getMessage());
		}
		return error.toString();
	}

	protected void checkParamExists(Map<String, String[]> params, String[] names) throws Exception {
		for (String name : names) {
			if (!params.containsKey(name)) {
				throw new Exception("Parameter '" + name + "' is missing.");
			}
		}
	}
}

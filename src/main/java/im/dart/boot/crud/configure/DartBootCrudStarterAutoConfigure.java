package im.dart.boot.crud.configure;

import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;
import im.dart.boot.crud.servlet.CrudDispatcherServlet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
public class DartBootCrudStarterAutoConfigure {

    @Autowired
    private ApplicationContext context;

    @Value("${dart.crud.url-mapping:dart-crud}")
    private String urlMapping;

    @Bean
    public ServletRegistrationBean servletRegistrationBean() {
        CrudDispatcherServlet crudDispatcherServlet = new CrudDispatcherServlet(context);
        ServletRegistrationBean registrationBean = new ServletRegistrationBean(crudDispatcherServlet, "/" + urlMapping + "/*");
        registrationBean.setLoadOnStartup(1);
        registrationBean.setName(urlMapping);
        return registrationBean;
    }

    /**
     * The handler of the DAOs that name no around class. Primary, so that it alone answers to
     * MethodAroundHandler.class when the app has its own subclasses as beans too.
     */
    @Bean
    @Primary
    public MethodAroundHandler methodAroundHandler() {
        return new MethodAroundHandler();
    }
}

package im.dart.boot.crud.configure;

import im.dart.boot.crud.servlet.CrudDispatcherServlet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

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
}

/*
 * Drives each CRUD endpoint over HTTP against the app on a random port, then checks the stored
 * rows through the DAO. Before every test the table holds exactly three seeded books and the
 * recorder's call log is empty, so counts and hook sequences can be asserted exactly.
 */
package im.dart.boot.crud.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Each endpoint through the real servlet of a running app, as a client calls it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CrudEndpointsTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private BookDao dao;
    @Autowired
    private RecordingAround around;

    private Book dune;
    private Book emma;

    @BeforeEach
    void seed() {
        // Removes rows left by earlier tests, so the counts of three below hold.
        dao.deleteAll();
        dune = dao.save(new Book("Dune", 1965));
        emma = dao.save(new Book("Emma", 1815));
        dao.save(new Book("Dune Messiah", 1969));
        // The recorder is a shared singleton component, so calls logged by earlier tests must be
        // dropped.
        around.calls.clear();
    }

    private ResponseEntity<String> post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Every endpoint is a POST to /dart-crud/<mapping>/<action> with a JSON body.
        return rest.postForEntity("/dart-crud/" + path, new HttpEntity<>(body, headers), String.class);
    }

    private JsonNode json(String path, String body) throws Exception {
        ResponseEntity<String> res = post(path, body);
        // The response body is the failure message, so a non-200 status shows the server's text.
        assertEquals(200, res.getStatusCodeValue(), res.getBody());
        return new ObjectMapper().readTree(res.getBody());
    }

    @Test
    void create() throws Exception {
        JsonNode book = json("book/create", "{\"title\":\"Ulysses\",\"published\":1922}");
        assertEquals("Ulysses", dao.findById(book.get("id").asLong()).orElseThrow().title);
    }

    @Test
    void findAllAndByExample() throws Exception {
        // An empty body means no filter, so all three seeded books are returned.
        assertEquals(3, json("book/find", "").size());
        JsonNode found = json("book/find", "{\"title\":\"Emma\"}");
        assertEquals(1, found.size());
        assertEquals(1815, found.get(0).get("published").asInt());
    }

    @Test
    void findByIdFoundAndNot() throws Exception {
        assertEquals("Dune", json("book/find-by-id", "{\"id\":" + dune.id + "}").get("title").asText());
        // An unknown id returns JSON null rather than an error status.
        assertTrue(json("book/find-by-id", "{\"id\":-1}").isNull());
    }

    @Test
    void countAllAndByExample() throws Exception {
        assertEquals(3, json("book/count", "").asLong());
        assertEquals(1, json("book/count", "{\"published\":1965}").asLong());
    }

    @Test
    void updateKeepsLeftOutFieldsAndRejectsMissingOrUnknownId() throws Exception {
        // Only published is sent, and the title must survive, so update keeps the fields that are
        // left out.
        assertEquals("Dune", json("book/update", "{\"id\":" + dune.id + ",\"published\":1966}").get("title").asText());
        Book stored = dao.findById(dune.id).orElseThrow();
        assertEquals("Dune", stored.title);
        assertEquals(1966, stored.published);
        // No id gives 400, and an id with no stored row gives 404.
        assertEquals(400, post("book/update", "{\"title\":\"x\"}").getStatusCodeValue());
        assertEquals(404, post("book/update", "{\"id\":-1,\"title\":\"x\"}").getStatusCodeValue());
    }

    @Test
    void delete() throws Exception {
        json("book/delete", "{\"id\":" + emma.id + "}");
        assertFalse(dao.existsById(emma.id));
        assertEquals(2, dao.count());
    }

    @Test
    void pageSortsFiltersAndCounts() throws Exception {
        String sort = "\"sorts\":[{\"filed\":\"published\",\"asc\":false}]";
        // The title filter "une" matches Dune and Dune Messiah, so the total is 2. Sorted by
        // published in descending order, the one-row page holds Dune Messiah from 1969.
        JsonNode page = json("book/page", "{\"page\":0,\"size\":1," + sort + ",\"param\":{\"title\":\"une\"}}");
        assertEquals(2, page.get("total").asLong());
        assertEquals(1, page.get("content").size());
        assertEquals("Dune Messiah", page.get("content").get(0).get("title").asText());
        // A numeric filter narrows the result to the single book from 1815.
        JsonNode byYear = json("book/page", "{\"page\":0,\"size\":10,\"param\":{\"published\":1815}}");
        assertEquals(1, byYear.get("total").asLong());
        assertEquals("Emma", byYear.get("content").get(0).get("title").asText());
    }

    @Test
    void unknownTableAndShortPathAreNotFound() {
        ResponseEntity<String> unknown = post("nothing/find", "");
        assertEquals(404, unknown.getStatusCodeValue());
        // An unmapped table gives 404 with this plain-text message; a path with no action is also
        // 404.
        assertEquals("handler not found", unknown.getBody());
        assertEquals(404, post("book", "").getStatusCodeValue());
    }

    @Test
    void ownAroundHandlerRunsHooksAndOverridesFind() throws Exception {
        json("hooked/create", "{\"title\":\"Ulysses\"}");
        JsonNode found = json("hooked/find", "");
        // overrideFind replaces the query, so one fake book comes back, although four real rows
        // exist: three seeded and one created through hooked.
        assertEquals(1, found.size());
        assertEquals("override", found.get(0).get("title").asText());
        // "createAfter true" shows that the hook sees the id assigned by the save; findAfter
        // receives the overridden list of one.
        assertEquals(List.of("createBefore Ulysses", "createAfter true", "findAfter 1"), around.calls);
    }
}
